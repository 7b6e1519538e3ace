/*
 * Loads a whole sound file into a javax.sound Clip and plays, loops or stops it, while the setters
 * adjust the clip's float controls. setSoundElement must run first, because every other method
 * reads the clip field. If loading fails before a line is obtained, those methods throw a
 * NullPointerException.
 */
package belrelia.engine.io.sound;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ClipElement extends SoundElement
{
	private Clip clip;

	public void setSoundElement(String fileName)
	{
		try
		{
			URL url = new URL("file:" + System.getProperty("user.dir") + "/"
					+ fileName);
			// The 8 kHz, 8-bit, mono, signed format only selects which Clip line to request; open
			// then takes the file's own format from the stream.
			AudioFormat format = getFormat();
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			clip = (Clip) AudioSystem.getLine(info);
			AudioInputStream stream = AudioSystem.getAudioInputStream(url);
			try
			{
				clip.open(stream);
			} finally
			{
				// Closing right after open is possible because an opened Clip keeps the audio in
				// memory.
				stream.close();
			}
		}

		catch (MalformedURLException ex)
		{
			System.err.println(ex.getMessage());
		} catch (LineUnavailableException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (UnsupportedAudioFileException e) {

			e.printStackTrace();
		}
	}

	public void playSound()
	{
		// Stopping and rewinding first makes a repeated call restart from the beginning instead of
		// resuming.
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
		setOn(true);
	}

	public void loopPlay()
	{
	
		clip.setFramePosition(0);
		// The loop spans frame 0 to the last frame, so the whole clip repeats until stopSound.
		clip.setLoopPoints(0, clip.getFrameLength() - 1);
		clip.loop(Clip.LOOP_CONTINUOUSLY);
		setOn(true);
	}

	public void stopSound()
	{
		clip.stop();
		setOn(false);
	}

	private AudioFormat getFormat()
	{
		float sampleRate = 8000.0f;

		int sampleSizeInBits = 8;

		int channels = 1;

		boolean signed = true;
		boolean bigEndian = true;

		return new AudioFormat(sampleRate, sampleSizeInBits, channels, signed,
				bigEndian);
	}

	/**
	 * Each control setter catches IllegalArgumentException and only prints it. getControl raises
	 * it when the line lacks that control, and setValue raises it for a value outside the
	 * control's range.
	 */
	public void setAux_Return(float aux_return)
	{
		try
		{
			FloatControl aux_returnControl = (FloatControl) clip
					.getControl(FloatControl.Type.AUX_RETURN);
			aux_returnControl.setValue(aux_return);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setAux_Send(float aux_send)
	{
		try
		{
			FloatControl aux_sendControl = (FloatControl) clip
					.getControl(FloatControl.Type.AUX_SEND);
			aux_sendControl.setValue(aux_send);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setBalance(float balance)
	{
		try
		{
			FloatControl balanceControl = (FloatControl) clip
					.getControl(FloatControl.Type.BALANCE);
			balanceControl.setValue(balance);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setMaster_Gain(float master_gain)
	{

		try
		{

			FloatControl master_gainControl = (FloatControl) clip
					.getControl(FloatControl.Type.MASTER_GAIN);
			// Converts a linear factor to decibels as 20 times log10: 1.0 gives 0 dB, 0.5 about
			// -6.02 dB and 2.0 about +6.02 dB. A factor of 0 gives negative infinity, which lies
			// below any minimum and is rejected.
			float dB = (float) (Math.log(master_gain) / Math.log(10.0) * 20.0);
			master_gainControl.setValue(dB);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setPan(float pan)
	{
		try
		{

			// Pan runs from -1.0 for full left to 1.0 for full right.
			FloatControl panControl = (FloatControl) clip
					.getControl(FloatControl.Type.PAN);
			panControl.setValue(pan);
		} 
		catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setReverb_Return(float reverb_return)
	{
		try
		{
			FloatControl reverb_returnControl = (FloatControl) clip
					.getControl(FloatControl.Type.REVERB_RETURN);
			reverb_returnControl.setValue(reverb_return);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setReverb_Send(float reverb_send)
	{
		try
		{
			FloatControl reverb_sendControl = (FloatControl) clip
					.getControl(FloatControl.Type.REVERB_SEND);
			reverb_sendControl.setValue(reverb_send);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setSample_Rate(float sample_rate)
	{
		try
		{
			FloatControl sample_rateControl = (FloatControl) clip
					.getControl(FloatControl.Type.SAMPLE_RATE);
			sample_rateControl.setValue(sample_rate);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

	public void setVolume(float volume)
	{
		try
		{
			FloatControl volumeControl = (FloatControl) clip
					.getControl(FloatControl.Type.VOLUME);
			volumeControl.setValue(volume);
		} catch (IllegalArgumentException ex)
		{
			System.out.println(ex);
		}
	}

}
