/*
 * Plays a sound file through the applet AudioClip API, resolving the name against the working
 * directory and keeping the on flag in step with each call.
 */
package belrelia.engine.io.sound;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

public class AudioClipElement extends SoundElement
{

    private AudioClip ac;

    public void setSoundElement( String fileName )
    {

        try
        {
            // If the URL is malformed, only the message is printed and ac stays null, so later
            // play, loop or stop calls throw.
            URL url = new URL( "file:" + System.getProperty( "user.dir" )
                    + "/" + fileName );
            ac = Applet.newAudioClip( url );
        }
        catch( MalformedURLException ex )
        {
            System.err.println( ex.getMessage() );
        }
    }

    public void playSound()
    {
        ac.play();
        setOn( true );
    }

    public void loopPlay()
    {
        ac.loop();
        setOn( true );
    }

    public void stopSound()
    {
        ac.stop();
        setOn( false );
    }

}
