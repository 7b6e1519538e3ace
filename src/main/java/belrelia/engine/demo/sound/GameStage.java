/*
 * A keyboard-driven sound test state. initialize registers one WAV clip and one MIDI track with
 * the shared GameAudio under fixed names, puts a SimpleOverlay on view 0 and binds keys to
 * InputActions. update then polls those actions on every frame, starts or stops each sound, and
 * steps MIDI volume, WAV gain and the two pan values, sending each new value to GameAudio and to
 * the overlay. The actions and the overlay are created only in initialize, so update must not run
 * before it.
 */
package belrelia.engine.demo.sound;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.GameView;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Keyboard;
import belrelia.engine.io.sound.GameAudio;

import java.awt.event.KeyEvent;

/**
 * This is a state to Test the sound system.
 * User can change the IO parameter such as pan, gain, volume .
 */
public class GameStage  extends GameState {
    //controls
    public InputAction playMary;
    public InputAction moreWavGain;
    public InputAction lessWavGain;
    public InputAction changePan;
    public InputAction midiMusic;
    public InputAction midiPan;
    public InputAction moreMidiVolume;
    public InputAction lessMidiVolume;

    /**
     * volume is the MIDI volume and update keeps it within 0..127. gain starts at 0 and the raise
     * key stops it at 2. pan and midiPanValue cycle through 1, 0 and -1, starting at 1 (right).
     */
    public int volume = 80;
    public int gain;
    public int pan = 1;
    public int midiPanValue = 1;


    public InputAction quit;
    /**
     * Singleton shared with the rest of the engine; the sounds added in initialize stay registered
     * there, since cleanup only touches game objects and input bindings.
     */
    private GameAudio gameAudio = GameAudio.getInstance();

    //Flags to know if the event just happened.
    private boolean gainPressed = false;
    /**
     * Each flag is set on an update that acts and cleared on the next one, whether or not the key
     * is still held, so a held key acts on every second update.
     */
    private boolean gainUpPressed = false;
    private boolean panPressed = false;
    private boolean midiPanPressed = false;

    private boolean midiVolUP = false;
    private boolean midiVolDown = false;

    public InputAction stopWav;
    public InputAction stopMidi;

    public  SimpleOverlay overlay;

    public GameView view;
    public void initialize(Game game){

        SinglePlayerGame g = (SinglePlayerGame)game;
        this.view = g.getView(0);
        overlay = new SimpleOverlay(this);
        this.view.setOverlay(overlay);

        //add the sounds to the player
        gameAudio.addClipSoundEffect("mary Wav", "resources/sounds/mary.wav");
        // The names "mary Wav" and "Midi Music" are the keys that every GameAudio call in update
        // uses, so renaming one here means changing all of its uses.
        gameAudio.addMidi("Midi Music", "resources/sounds/midisound.mid");

        //Create the actions
        playMary = new InputAction(0, 0, "play Mary");
        moreWavGain = new InputAction(1, 0, "moreWavGain");
        lessWavGain = new InputAction(2, 0, "lessWavGain");
        changePan = new InputAction(5, 0, "changePan");
        quit = new InputAction(6, 0, "quit");

        //Create actions
        midiPan = new InputAction(7, 0, "midiPan");
        moreMidiVolume = new InputAction(8, 0, "mMidiVol");
        lessMidiVolume = new InputAction(9, 0, "lMidiVol");
        midiMusic = new InputAction(10, 0, "playMidi");

        stopMidi = new InputAction(9, 0, "stopMidi");
        stopWav = new InputAction(10, 0, "stopWav");


        InputManager input = g.getInput();
        InputSensor[] keys = Keyboard.getInstance().getSensors();

        // Every keyboard sensor is compared against each key code; a sensor that matches none
        // stays unbound.
        for (int i=0; i < keys.length; i++) {
            if (keys[i].getSensorCode() == KeyEvent.VK_0 )
                input.bind(keys[i], playMary);
            if (keys[i].getSensorCode() == KeyEvent.VK_1 )
                input.bind(keys[i], midiMusic);
            if (keys[i].getSensorCode() == KeyEvent.VK_V)
                input.bind(keys[i], moreMidiVolume);
            if (keys[i].getSensorCode() == KeyEvent.VK_B)
                input.bind(keys[i], lessMidiVolume);
            if (keys[i].getSensorCode() == KeyEvent.VK_A)
                input.bind(keys[i], moreWavGain);
            if (keys[i].getSensorCode() == KeyEvent.VK_S)
                input.bind(keys[i], lessWavGain);
            if (keys[i].getSensorCode() == KeyEvent.VK_P)
                input.bind(keys[i], changePan);
            if (keys[i].getSensorCode() == KeyEvent.VK_ESCAPE)
                input.bind(keys[i], quit);
            if (keys[i].getSensorCode() == KeyEvent.VK_H)
                input.bind(keys[i], midiPan);
            if (keys[i].getSensorCode() == KeyEvent.VK_F)
                input.bind(keys[i], stopWav);
            if (keys[i].getSensorCode() == KeyEvent.VK_G)
                input.bind(keys[i], stopMidi);
        }
    }

    /**
     * Calls removeAllObjects and unbindAll on the game; the GameAudio sounds and the overlay on
     * view 0 are left in place.
     */
    public void cleanup(Game game) {

        SinglePlayerGame g = (SinglePlayerGame)game;
        //remove all objects
        g.removeAllObjects();

        //unregister input
        g.getInput().unbindAll();
    }

    public void preStep(Game game, long timePassed) {
    }

    public void postStep(Game game, long timePassed) {
    }

    public void update(Game game, float timePassed) {

        // Play and stop have no press flag, so while 0 or 1 is held the play call repeats on every
        // update. Stop is checked after play, so if 0 and F are both held the WAV status ends as
        // Stopped.
        if (playMary.getIntensity() > 0) {
            gameAudio.playSoundEffect("mary Wav");
            overlay.changeWavStatus("Playing");
        }

        if (midiMusic.getIntensity() > 0) {
            gameAudio.playMidi("Midi Music");
            overlay.changeMidiStatus("Playing");
        }

        if (stopWav.getIntensity() > 0) {
            gameAudio.stopSoundEffect("mary Wav");
            overlay.changeWavStatus("Stopped");
        }

        if (stopMidi.getIntensity() > 0) {
            gameAudio.stopMidi("Midi Music");
            overlay.changeMidiStatus("Stopped");
        }

        // While V is held the volume steps on every second update: from 80, six held updates leave
        // it at 81, 81, 82, 82, 83, 83. At 127 it stays put but is still sent to GameAudio and the
        // overlay.
        if (moreMidiVolume.getIntensity() > 0 && !midiVolUP)
        {
            if(volume < 127)
                volume+=1;
            gameAudio.setMidiVolume("Midi Music", volume);
            midiVolUP = true;
            overlay.setMidiVolume(volume);
        }
        else
            midiVolUP = false;

        // This mirrors the raise step with a floor of 0. Away from the bounds, holding V and B
        // together makes the two steps cancel.
        if (lessMidiVolume.getIntensity() > 0 && !midiVolDown)
        {
            if(volume > 0)
                volume-=1;
            gameAudio.setMidiVolume("Midi Music", volume);
            midiVolDown = true;
            overlay.setMidiVolume(volume);
        }
        else
            midiVolDown = false;

        // Like the lower key it acts on every second update while held, and it stops at 2, the
        // line's +6 dB.
        if (moreWavGain.getIntensity() > 0 && !gainUpPressed) {
            if (gain < 2)
                gain += 1;
            gameAudio.setSoundEffectTrackMaster_Gain("mary Wav", gain);
            gainUpPressed = true;
            overlay.setWavVolume(gain);
        }
        else
            gainUpPressed = false;

        // Follows the same alternating schedule as the raise key and sends the result to the
        // clip's master gain and to the overlay.
        if (lessWavGain.getIntensity() > 0 && !gainPressed) {
            gain -= 1;
            gameAudio.setSoundEffectTrackMaster_Gain("mary Wav", gain);
            gainPressed = true;
            overlay.setWavVolume(gain);
        }
        else
            gainPressed = false;


        //Pan cycles right (1) -> center (0) -> left (-1)
        if(changePan.getIntensity() > 0 && !panPressed)
        {
            // Only 1, 0 and -1 are mapped, so any other value in pan would pass through unchanged
            // and still be sent below.
            if(pan == 1)
                pan = 0;
            else
                if(pan == 0)
                    pan = -1;
                else
                    if(pan == -1)
                        pan = 1;

            gameAudio.setSoundEffectTrackPan("mary Wav", pan);
            overlay.setwavPan(pan);
            panPressed = true;
        }
        else
            panPressed = false;


        // Uses the same three-step cycle as the WAV pan, but with its own value and flag, so H and
        // P change their sounds independently.
        if(midiPan.getIntensity() > 0 && !midiPanPressed)
        {
            if(midiPanValue == 1)
                midiPanValue = 0;
            else
                if(midiPanValue == 0)
                    midiPanValue = -1;
                else
                    if(midiPanValue == -1)
                        midiPanValue = 1;

            gameAudio.setMidiPan("Midi Music", midiPanValue);
            overlay.setMidiPan(midiPanValue);
            midiPanPressed = true;

        }
        else
            midiPanPressed = false;



        // Ends the JVM with status 0 from inside update. Because this is the last check, every
        // other action for this update has already been applied.
        if(quit.getIntensity() > 0 )
            System.exit(0);
    }
}
