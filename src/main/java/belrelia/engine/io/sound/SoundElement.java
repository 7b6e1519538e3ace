/*
 * Base for playable sounds: subclasses load a file in setSoundElement, then play, loop or stop it
 * and record that through setOn.
 */
package belrelia.engine.io.sound;

public abstract class SoundElement {

    private boolean on;
    private float volume;

    public abstract void setSoundElement(String name);

    public abstract void playSound();

    public abstract void loopPlay();

    public abstract void stopSound();

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public float getVolume() {
        return volume;
    }

    public boolean getIfOn() {
        return on;
    }
}
