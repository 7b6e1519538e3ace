package belrelia.engine.timer;

/**
 * defines a simple currentTime method, use a subclass
 * for example SystemTimer, Java3DTimer; or use TimerFactory
 */
public interface Timer {
    
    /**
     * Returns the current time in milliseconds.
     */
    long currentTime();
    
}
