/*
 * Keeps one process-wide deadline on the uptime clock, so each start() replaces any window still
 * running.
 */
package common;

import android.os.SystemClock;

/**
 * A window of time after start(millis) during which isActive() is true.
 */
public class ExitTimer {
    private static long endsAt;

    public static void start(long millis) {
        endsAt = SystemClock.uptimeMillis() + millis;
    }

    public static boolean isActive() {
        return SystemClock.uptimeMillis() < endsAt;
    }
}
