package belrelia.engine.timer;

final class SystemTimer implements Timer {
    
    public SystemTimer() {
        System.out.println("Timer: using system timer");
    }
    
    /**
     * Returns the current time in milliseconds.
     */
    public long currentTime() {
        // Wall-clock time, so it jumps if the system clock is changed.
        return System.currentTimeMillis();
    }
}
