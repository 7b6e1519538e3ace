/*
 * Reads the Java 3D timer and converts its value to approximate milliseconds; available() lets
 * callers check that it has a positive resolution first.
 */
package belrelia.engine.timer;

import com.sun.j3d.utils.timer.J3DTimer;

final class Java3DTimer implements Timer {

    private static final boolean APPROXIMATE = true;
    private static final long NANOS_TO_MILLIS = 1000000L;

    public Java3DTimer() {
        System.out.println("Timer: using J3DTimer");
        if (APPROXIMATE) {
            System.out.println("Timer: using approximate Nanos to Millis");
	}
    }
    
    /** Checks if J3DTimer is available */
    static public boolean available() {
        if (J3DTimer.getResolution() > 0)
            return(true);
        else
            return(false);
    }
    
    /**
     * Returns the current time in milliseconds.
     */
    public synchronized long currentTime() {
	// Shifting by 20 divides by 1048576, not 1000000, so a value of 2000000000 yields 1907 rather
	// than 2000.
	return J3DTimer.getValue() >> 20; // approximates division by 1024 * 1024
    }
    
}
