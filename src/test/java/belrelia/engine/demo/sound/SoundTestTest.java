/*
 * Runs the sound demo's GameStage and reads the WAV clip, the MIDI element and its synthesizer out
 * of GameAudio's private tables by reflection. It then holds keys and waits on the clip's running
 * state, the music-on flag and the stage's fields, and checks the clip's gain and pan and the
 * synthesizer's volume and pan controllers.
 */
package belrelia.engine.demo.sound;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import belrelia.engine.io.sound.ClipElement;
import belrelia.engine.io.sound.GameAudio;
import belrelia.engine.io.sound.MidiElement;

import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.sound.midi.Synthesizer;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import org.junit.Test;

/** The keys play and stop the WAV clip and the MIDI, and change gain, pan and volume. */
public class SoundTestTest {

    @Test
    public void keysDriveTheClipAndTheMidi() throws Exception {
        final Probe game = new Probe();
        game.setWindowParameters(640, 480, "Sound Test");
        game.initialize();
        game.getInput().registerDevice(belrelia.engine.io.input.Keyboard.getInstance());
        final GameStage stage = new GameStage();
        loop(game, 30, stage);
        // A non-null stopMidi shows that the stage has finished setting up.
        assertTrue(waitFor(() -> stage.stopMidi != null, 5000));

        GameAudio audio = GameAudio.getInstance();
        // Both tracks are private Hashtables keyed by sound name, and the clip itself is a private
        // field of its element.
        final Clip clip = (Clip) field(((Hashtable) field(audio, "SoundEffectTrack")).get("mary Wav"), "clip");
        MidiElement midi = (MidiElement) ((Hashtable) field(audio, "MusicTrack")).get("Midi Music");
        final Synthesizer synth = (Synthesizer) field(midi, "synthesizer");

        // Key 0 starts the clip and F stops it. Key 1 turns the MIDI on and G turns it off.
        assertTrue(hold(KeyEvent.VK_0, () -> clip.isRunning(), 3000));
        assertTrue(hold(KeyEvent.VK_F, () -> !clip.isRunning(), 3000));
        assertTrue(hold(KeyEvent.VK_1, () -> audio.getIfMusicOn("Midi Music"), 3000));
        assertTrue(hold(KeyEvent.VK_G, () -> !audio.getIfMusicOn("Midi Music"), 3000));

        final FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        assertTrue(hold(KeyEvent.VK_A, () -> stage.gain >= 2, 3000));
        // 6.02 is 20·log10(2), the decibel value of a linear gain of 2.
        assertEquals(6.02f, gain.getValue(), 0.01f);

        final FloatControl pan = (FloatControl) clip.getControl(FloatControl.Type.PAN);
        assertTrue(hold(KeyEvent.VK_P, () -> stage.pan == 0, 3000));
        // The pause lets the stage apply the value before the control is read.
        Thread.sleep(100);
        assertEquals(stage.pan, pan.getValue(), 0.01f);

        assertTrue(hold(KeyEvent.VK_V, () -> stage.volume > 82, 3000));
        Thread.sleep(100);
        // Volume goes straight to controller 7, so channel 0 reports the stage's value.
        assertEquals(stage.volume, synth.getChannels()[0].getController(7));

        assertTrue(hold(KeyEvent.VK_H, () -> stage.midiPanValue == -1, 3000));
        Thread.sleep(100);
        // Pan maps -1, 0 and 1 to 64 − 64 = 0, 64, and 64 + 64 = 128, which is clamped to 127.
        assertEquals(stage.midiPanValue == -1 ? 0 : stage.midiPanValue == 0 ? 64 : 127,
                synth.getChannels()[0].getController(10));
    }
}
