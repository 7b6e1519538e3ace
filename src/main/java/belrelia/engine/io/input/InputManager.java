package belrelia.engine.io.input;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An input manager will route events from registered input devices to binded
 * input actions.
 */
public class InputManager {

    /**
     * Create empty input manager.
     */
    public InputManager() {
    }

    /**
     * Register an input device and prepare channels for routing from device to
     * input manager.
     * @param inputDevice
     */
    public void registerDevice(final InputDevice inputDevice) {
        // Set the manager first so the device can report to it during initialize.
        inputDevice.setInputManager(this);
        inputDevice.initialize();
    }

    /**
     * Bind an action to and input sensor.
     * @param inputSensor
     * @param inputAction
     */
    public void bind(final InputSensor inputSensor, final InputAction inputAction) {
        // A sensor maps to at most one action; binding it again replaces the earlier action.
        bindings.put(inputSensor, inputAction);
    }

    public void unbind(final InputSensor inputSensor) {
        bindings.remove(inputSensor);
    }

    /**
     * Removes every sensor bound to this exact action object.
     */
    public void unbind(final InputAction inputAction) {
        Collection actions = bindings.values();
        Iterator it = actions.iterator();
        while (it.hasNext()) {
            InputAction ac = (InputAction) it.next();
            if (ac == inputAction) {
                it.remove();
            }
        }
    }

    public void unbindAll() {
        bindings.clear();
    }

    public void notify(final InputSensor inputSensor) {
        InputAction action = (InputAction) bindings.get(inputSensor);
        // Unbound sensors are ignored. If several sensors share one action, the last one notified
        // sets its intensity.
        if (action != null) {
            action.setIntensity(inputSensor.getState());
        }
    }


    HashMap bindings = new HashMap();
}
