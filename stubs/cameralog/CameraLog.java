// Stand-in for CameraX's logger.
package cameralog;

import android.util.Log;

public class CameraLog {
    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
