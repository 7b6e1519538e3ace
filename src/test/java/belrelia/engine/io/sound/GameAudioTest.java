/*
 * Exercises the GameAudio singleton's tables of clip, audio clip and MIDI entries: playing,
 * stopping and looping each kind, MIDI volume, pan and balance read back from the synthesizer's
 * channel controllers, numbered entries drawn from one counter beside String-keyed ones, removal
 * and clearing, and the ClassCastException a call for the wrong kind of entry throws.
 */
package belrelia.engine.io.sound;

import static belrelia.engine.TestSupport.field;
import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.Synthesizer;

import org.junit.Test;

/** GameAudio's tables of clip, audio clip and MIDI entries. */
public class GameAudioTest {

    private static final String WAV = "resources/sounds/mary.wav";
    private static final String MIDI = "resources/sounds/midisound.mid";

    /**
     * One shared instance serves every test, so entries persist between tests and each test uses
     * its own keys.
     */
    private final GameAudio audio = GameAudio.getInstance();

    /**
     * Requires the same controller value on every channel of the synthesizer.
     */
    private static void assertController(Synthesizer synth, int controller, int value) {
        MidiChannel[] channels = synth.getChannels();
        for (int i = 0; i < channels.length; i++)
            assertEquals("channel " + i, value, channels[i].getController(controller));
    }

    @Test
    public void midiPlaysStopsLoopsAndSendsControllers() throws Exception {
        audio.addMidi("song", MIDI);
        // Reaches the synthesizer of the "song" entry inside GameAudio's MusicTrack table, to read
        // the controllers back.
        Synthesizer synth = (Synthesizer) field(((Hashtable) field(audio, "MusicTrack")).get("song"), "synthesizer");

        audio.playMidi("song");
        assertTrue(audio.getIfMusicOn("song"));
        audio.stopMidi("song");
        assertFalse(audio.getIfMusicOn("song"));
        audio.loopPlayMidi("song");
        assertTrue(audio.getIfMusicOn("song"));
        audio.stopMusic("song");
        assertFalse(audio.getIfMusicOn("song"));
        audio.playMusic("song");
        assertTrue(audio.getIfMusicOn("song"));
        audio.stopMidi("song");

        audio.setMidiVolume("song", 100);
        // Controller 7 is MIDI channel volume, and 100 passes through unchanged.
        assertController(synth, 7, 100);
        audio.setMidiPan("song", -1);
        // Pan, controller 10, maps -1, 0 and 1 to 0, 64 and 127.
        assertController(synth, 10, 0);
        audio.setMidiPan("song", 0);
        assertController(synth, 10, 64);
        audio.setMidiPan("song", 1);
        assertController(synth, 10, 127);
        audio.setMidiBalance("song", -0.5f);
        // Balance is controller 8; -0.5 gives 32.
        assertController(synth, 8, 32);
    }

    @Test
    public void numberedAndNamedEntries() {
        // Clip and audio clip voices draw their numbers from one counter.
        int clip = audio.addClipVoice(WAV);
        int audioClip = audio.addAudioClipVoice(WAV);
        assertEquals(clip + 1, audioClip);

        // The key "0" is a String entry, apart from any numbered one.
        audio.addAudioClipVoice("0", WAV);
        audio.playVoice("0");
        assertTrue(audio.getIfVoiceOn("0"));
        audio.playVoice(audioClip);
        assertTrue(audio.getIfVoiceOn(audioClip));
        audio.stopVoice(audioClip);
        assertFalse(audio.getIfVoiceOn(audioClip));
        assertTrue("the String key is a separate entry", audio.getIfVoiceOn("0"));
        audio.stopVoice("0");

        audio.loopPlaySoundEffect(audio.addAudioClipSoundEffect(WAV));
        audio.removeVoice(audioClip);
        try {
            // A removed number has no entry left, so asking for it throws.
            audio.getIfVoiceOn(audioClip);
            fail("removed");
        } catch (NullPointerException expected) {
        }
        audio.clearVoiceTrack();
        try {
            audio.playVoice("0");
            fail("cleared");
        } catch (NullPointerException expected) {
        }
        // Clearing empties the table, but the counter goes on from audioClip + 1.
        assertEquals("numbers are not reused", audioClip + 1, audio.addAudioClipVoice(WAV));
    }

    @Test
    public void clipEntryReportsWhetherItPlays() {
        audio.addClipSoundEffect("mary", WAV);
        audio.playSoundEffect("mary");
        assertTrue(audio.getIfSoundEffectOn("mary"));
        audio.stopSoundEffect("mary");
        assertFalse(audio.getIfSoundEffectOn("mary"));
        audio.loopPlaySoundEffect("mary");
        assertTrue(audio.getIfSoundEffectOn("mary"));
        audio.stopSoundEffect("mary");
        assertFalse(audio.getIfSoundEffectOn("mary"));
    }

    @Test
    public void wrongElementKindIsRefused() {
        audio.addClipMusic("clip", WAV);
        audio.addMidi("midi", MIDI);
        audio.addAudioClipMusic("audio", WAV);
        audio.setMusicTrackPan("clip", 0.5f);
        // A clip keeps pan but refuses MIDI calls, a MIDI entry refuses clip volume, and an audio
        // clip refuses MIDI volume, each by ClassCastException.
        try {
            audio.playMidi("clip");
            fail("a clip is no MIDI");
        } catch (ClassCastException expected) {
        }
        try {
            audio.setMusicTrackVolume("midi", 1.0f);
            fail("a MIDI is no clip");
        } catch (ClassCastException expected) {
        }
        try {
            audio.setMidiVolume("audio", 10);
            fail("an audio clip is no MIDI");
        } catch (ClassCastException expected) {
        }
    }
}
