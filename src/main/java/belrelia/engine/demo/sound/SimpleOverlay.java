/*
 * Holds the status, volume and pan labels that the sound GameStage sets, and draws them in white
 * Arial next to a fixed key guide each time draw is called. The setters only store values, and the
 * pan setters turn -1, 0 and 1 into Left, Center and Right.
 */
package belrelia.engine.demo.sound;

import belrelia.engine.io.graphics.Overlay;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * This class creates and experimental overlay information
 */

public class SimpleOverlay implements Overlay {
    private GameStage parent;
    /**
     * This is stored as a float, so draw shows the integer volume with a decimal part, for example
     * 80 as 80.0.
     */
    private float midiVolume;
    private String midiPan = "Center";
    private float wavVolume;
    private String wavPan = "Center";
    private String wavStatus = "Stopped";
    private String midiStatus = "Stopped";

    private boolean wavPlaying = false;
    private boolean midiPlaying = false;


    public void draw(Graphics2D g2d) {

        g2d.setColor(Color.WHITE);
        // A new Font is built on every draw call. The 20-point size covers the value labels and
        // headings, and the 15-point size covers the key guide.
        g2d.setFont(new Font("Arial", Font.BOLD, 20));

        // Value labels sit at x 300 and the key guide at x 30, with rows 30 pixels apart.
        g2d.drawString("Midi Status:" + midiStatus, 300, 30);
        g2d.drawString("Midi Volume:" + midiVolume, 300, 60);
        g2d.drawString("Midi Pan:" + midiPan, 300, 90);

        g2d.drawString("Wav Status:" + wavStatus, 300, 180);
        g2d.drawString("Wav Volume:" + wavVolume, 300, 210);
        g2d.drawString("Wav Pan:" + wavPan, 300, 240);

        //Describe wav parameters
        g2d.drawString(" Wav Parameters :", 30, 30);
            g2d.drawString(" Midi Parameters :", 30, 250);

        g2d.setFont(new Font("Arial", Font.BOLD, 15));

        g2d.drawString(" 0 - Play wav sound", 30, 60);
        g2d.drawString(" F - Stop Wav", 30, 90);
        g2d.drawString(" A - Wav volume UP", 30, 120);
        g2d.drawString(" S - Wav volume Down", 30, 150);
        g2d.drawString(" P - Change Wav Pan", 30, 180);

        //Describe midi parameters
        g2d.drawString(" 1 - Play midi sound", 30, 280);
        g2d.drawString(" G - Stop Midi", 30, 310);
        g2d.drawString(" V - Midi volume UP", 30, 340);
        g2d.drawString(" B - Midi volume Down", 30, 370);
        g2d.drawString(" H - Change Midi Pan", 30, 400);
    }

    public void setMidiPan(int midiPan) {

            // A value other than -1, 0 or 1 matches no case and leaves the previous label in
            // place.
            switch (midiPan) {
            case -1: this.midiPan = "Left";
            break;

            case 0: this.midiPan = "Center";
            break;

            case 1: this.midiPan = "Right";
            break;
            }

    }

    public void setMidiVolume(float midiVolume) {
            this.midiVolume = midiVolume;
    }

    public void setwavPan(int wavPan) {
            switch (wavPan) {
                case -1: this.wavPan = "Left";
                break;

                case 0: this.wavPan = "Center";
                break;

                case 1: this.wavPan = "Right";
                break;
            }

    }

    public void setWavVolume(float wavVolume) {
            this.wavVolume = wavVolume;
    }

    /**
     * Any string is accepted; GameStage passes Playing or Stopped.
     */
    public void changeMidiStatus(String status) {
            midiStatus = status;
    }

    public void changeWavStatus(String status)  {
            wavStatus = status;
    }

    public SimpleOverlay(GameStage parent) {
            this.parent=parent;
    }
}
