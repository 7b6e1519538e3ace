/*
 * Turns AWT mouse events from the game window into six input sensors and reports each change to an
 * input manager. The single instance builds its sensors, initialize registers it on the display
 * window, and setInputManager gives it a manager. Every handler that changes a sensor calls the
 * manager, so the manager must be set before any event arrives or notify throws a
 * NullPointerException. Presses and releases set a button sensor to 1 or 0, wheel turns store the
 * rotation count, and moves store the pointer coordinates.
 */
package belrelia.engine.io.input;

import belrelia.engine.io.graphics.GameDisplay;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Standard mouse controller for input handling.
 * 
 */
public class Mouse extends InputDevice implements MouseWheelListener, MouseListener, MouseMotionListener
{
    /**
     * Sensor ids for the two pointer axes, given to sensors 4 and 5 in the constructor.
     */
    public static final int MOUSE_X = 1000;
    public static final int MOUSE_Y = 2000;

    private InputManager manager;

    /**
     * Handlers index this array by position: 0 to 2 are buttons 1 to 3, 3 is the wheel, and 4 and
     * 5 are the X and Y axes, so changing the constructor's order breaks them.
     */
    private InputSensor sensors[] = new InputSensor[ 6 ];

    private static Mouse instance = null;

    public static Mouse getInstance()
    {

        if( instance == null )
        {
            instance = new Mouse();
        }
        return instance;
    }

    private Mouse()
    {

        sensors[0] = new InputSensor( MouseEvent.BUTTON1_MASK, 0.0f, "Button 1" );

        sensors[1] = new InputSensor( MouseEvent.BUTTON2_MASK, 0.0f, "Button 2" );

        sensors[2] = new InputSensor( MouseEvent.BUTTON3_MASK, 0.0f, "Button 3" );

        sensors[3] = new InputSensor( MouseEvent.MOUSE_WHEEL, 0.0f, "Mouse Wheel" );

        sensors[4] = new InputSensor( MOUSE_X, 0.0f, "Mouse X Axis" );

        sensors[5] = new InputSensor( MOUSE_Y, 0.0f, "Mouse Y Axis" );
    }

    public void initialize()
    {
        GameDisplay display = GameDisplay.getInstance();
        display.getWindow().setMouseListener( this );
        display.getWindow().setMouseWheelListener( this );
        display.getWindow().setMouseMotionListener( this );
    }

    public InputSensor[] getSensors()
    {
        return sensors;
    }

    public void setInputManager( InputManager inputManager )
    {
        manager = inputManager;
    }

    public void mouseClicked( MouseEvent e )
    {

    }

    public void mousePressed( MouseEvent me )
    {
        // The whole modifier value must equal one button mask; with two buttons down, or a key
        // such as Shift held, it matches no case and the press is ignored.
        switch( me.getModifiers() )
        {

            case MouseEvent.BUTTON1_MASK:

                sensors[0].setState( 1.0f );

                manager.notify( sensors[0] );
                break;

            case MouseEvent.BUTTON2_MASK:

                sensors[1].setState( 1.0f );

                manager.notify( sensors[1] );
                break;

            case MouseEvent.BUTTON3_MASK:

                sensors[2].setState( 1.0f );

                manager.notify( sensors[2] );
                break;

            default:

                break;
        }
    }

    public void mouseReleased( MouseEvent me )
    {
        switch( me.getModifiers() )
        {

            case MouseEvent.BUTTON1_MASK:

                sensors[0].setState( 0.0f );

                manager.notify( sensors[0] );
                break;

            case MouseEvent.BUTTON2_MASK:

                sensors[1].setState( 0.0f );

                manager.notify( sensors[1] );
                break;

            case MouseEvent.BUTTON3_MASK:

                sensors[2].setState( 0.0f );

                manager.notify( sensors[2] );
                break;

            default:

                break;
        }
    }

    public void mouseEntered( MouseEvent e )
    {

    }

    public void mouseExited( MouseEvent e )
    {

    }

    public void mouseWheelMoved( MouseWheelEvent mwe )
    {

        if( sensors[3].getState() != 0 )
        {
            sensors[3].setState( 0.0f );
        }

        // getWheelRotation is negative for turns away from the user and positive toward, so one
        // notch toward the user stores 1.
        sensors[3].setState( mwe.getWheelRotation() );

        manager.notify( sensors[3] );
    }

    public void mouseDragged( MouseEvent e )
    {

    }

    /**
     * Only motion with no button held arrives here; drags go to mouseDragged, which leaves the
     * axes unchanged.
     */
    public void mouseMoved( MouseEvent me )
    {

        sensors[4].setState( me.getX() );

        sensors[5].setState( me.getY() );

        manager.notify( sensors[4] );
        manager.notify( sensors[5] );
    }
}
