package belrelia.engine.io.input;

/**
 * An input sensor is a channel that report analog or digital state and notify
 * through an event handler.
 */
public class InputSensor {

    /**
     * Used as a binding key. With no equals or hashCode here, two sensors with equal code and
     * state are still separate keys. Changing code or description keeps the binding.
     */
    public InputSensor(int code, float state, String desc) {
        sensorCode = code;
        this.state = state;
        description = desc;
    }

    /**
     * Get sensor description string.
     * @return A string describing the sensor
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set sensor description string.
     * @param desc A string describing the sensor
     */
    public void setDescription(String desc)
    {
        description = desc;
    }

    /**
     * Get the sensor code describing the type of sensor.
     * @return Sensor code
     */
    public int getSensorCode()
    {
        return sensorCode;
    }

    /**
     * Set the sensor code describing the type of sensor.
     * @param code Sensor code
     */
    public void setSensorCode(int code)
    {
        sensorCode = code;
    }

    /**
     * Get sensor state. Return 0.0 for digital sensor if not set or 1.0 if
     * it is set and return real for analog value.
     * @return Sensor state
     */
    public float getState()
    {
        return state;
    }

    /**
     * Set sensor state. Set it to 0.0 or 1.0 for digital state or real for
     * analog value.
     * @param state Sensor state
     */
    public void setState(float state)
    {
        // Only stores the value. A bound action sees it only when InputManager.notify is called
        // with this sensor. No range is enforced.
        this.state = state;
    }

    private int sensorCode; // Sensor code describing the type of sensor
    private float state; // Sensor state
    private String description; // Sensor description string

}
