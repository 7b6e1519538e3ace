package belrelia.engine.io.input;

/**
 * An input device is something hardware or OS screen foci etc. That generate events.
 */
abstract public class InputDevice {

    public abstract void initialize();

    public abstract InputSensor[] getSensors();

    /**
     * The first sensor with this code, or null if the device has none.
     */
    public InputSensor getSensor(int sensorCode) {
        InputSensor[] sensors = getSensors();
        for (int i = 0; i < sensors.length; i++) {
            if (sensors[i].getSensorCode() == sensorCode)
                return sensors[i];
        }
        return null;
    }

    /**
     * Called by InputManager.registerDevice before initialize, so initialize can use the manager.
     */
    public abstract void setInputManager(InputManager inputManager);

}
