package belrelia.engine.io.input;

/**
 * An input action is something can be bound to some input events.
 */
public class InputAction {

    private int actionCode;
    private float actionIntensity;
    private String codeDescription;

    /**
     * Create an action
     * @param code The code used to determine type of action
     * @param intensity Action intensity if it is an analog action
     * @param desc String description of action
     */
    public InputAction(int code, float intensity, String desc) {
        actionCode = code;
        actionIntensity = intensity;
        codeDescription = desc;
    }

    public void setActionCode(int code)
    {
        actionCode = code;
    }

    /**
     * InputManager.notify overwrites this with the bound sensor's state, so a value set here lasts
     * only until the next notification.
     */
    public void setIntensity(float intensity)
    {
        actionIntensity = intensity;
    }

    public void setDescription(String code)
    {
        codeDescription = code;
    }

    public int getActionCode()
    {
        return actionCode;
    }

    public float getIntensity()
    {
        return actionIntensity;
    }

    public String getDescription()
    {
        return codeDescription;
    }

    
}
