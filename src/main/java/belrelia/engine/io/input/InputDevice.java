package belrelia.engine.io.input;

/**
 * An input device is something hardware or OS screen foci etc. That generate events.
 */
abstract public class InputDevice {

    public abstract void initialize();

    public abstract InputSensor[] getSensors();

    /**
     * Called by InputManager.registerDevice before initialize, so initialize can use the manager.
     */
    public abstract void setInputManager(InputManager inputManager);

}
