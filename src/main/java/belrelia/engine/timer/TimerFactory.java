/*
 * Creates one shared Timer on the first getTimer call, a Java3DTimer if available and otherwise a
 * SystemTimer, and returns that same Timer afterwards.
 */
package belrelia.engine.timer;

public class TimerFactory {
  
  private static Timer theTimer;
  
    private TimerFactory() {
    }

    public static final Timer getTimer() {
      if (theTimer != null)
	return theTimer;
 
      if (Java3DTimer.available())
        theTimer = new Java3DTimer();
      else 
        theTimer = new SystemTimer();
      
      return theTimer; 
    }
}
