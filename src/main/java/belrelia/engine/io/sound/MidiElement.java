package belrelia.engine.io.sound;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

/**
 * A MIDI file played by a sequencer into a synthesizer. Volume, pan and balance are sent as
 * controller changes on every channel of the synthesizer.
 */
public class MidiElement extends SoundElement
{
	private Sequencer sequencer;
	private Synthesizer synthesizer;

	public MidiElement(String fileName)
	{
		setSoundElement(fileName);
	}

	/**
	 * The file is resolved against the working directory. On any failure the error is only
	 * printed.
	 */
	public void setSoundElement(String fileName)
	{
		try
		{
			sequencer = MidiSystem.getSequencer(false);
			synthesizer = MidiSystem.getSynthesizer();
			sequencer.open();
			synthesizer.open();
			sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());
			sequencer.setSequence(MidiSystem.getSequence(new File(System.getProperty("user.dir"), fileName)));
		}
		catch (MidiUnavailableException e)
		{
			e.printStackTrace();
		} catch (InvalidMidiDataException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Starts from the beginning once, like ClipElement.playSound.
	 */
	public void play()
	{
		start(0);
	}

	public void loop()
	{
		start(Sequencer.LOOP_CONTINUOUSLY);
	}

	private void start(int loopCount)
	{
		sequencer.stop();
		sequencer.setTickPosition(0);
		sequencer.setLoopCount(loopCount);
		sequencer.start();
		setOn(true);
	}

	public void stop()
	{
		sequencer.stop();
		setOn(false);
	}

	public void playSound()
	{
		play();
	}

	public void loopPlay()
	{
		loop();
	}

	public void stopSound()
	{
		stop();
	}

	/**
	 * Channel volume (controller 7), 0 to 127.
	 */
	public void setVolume(float volume)
	{
		super.setVolume(volume);
		controlChange(7, (int) volume);
	}

	/**
	 * Pan (controller 10): -1 left, 0 centre, 1 right.
	 */
	public void setPan(int pan)
	{
		controlChange(10, position(pan));
	}

	/**
	 * Balance (controller 8), from -1 left to 1 right.
	 */
	public void setBalance(float balance)
	{
		controlChange(8, position(balance));
	}

	/**
	 * Maps -1..1 to the controller range 0..127, with 64 at the centre.
	 */
	private int position(float value)
	{
		return Math.max(0, Math.min(127, Math.round(64 + value * 64)));
	}

	private void controlChange(int controller, int value)
	{
		MidiChannel[] channels = synthesizer.getChannels();
		for (int i = 0; i < channels.length; i++)
		{
			if (channels[i] != null)
				channels[i].controlChange(controller, value);
		}
	}
}
