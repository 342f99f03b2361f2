// Stand-in for ExoPlayer's time-sync state and logger.
package exoutil;

import android.util.Log;

public class TimeSync {
    public static final Object LOCK = new Object();
    /** Whether time sync has been set up; guarded by LOCK. */
    public static boolean initialized;

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
