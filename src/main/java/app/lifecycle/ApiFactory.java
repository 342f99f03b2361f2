/*
 * Static helpers that build platform objects directly: an empty Notification.ProgressStyle, and a
 * BackEvent from touch coordinates, progress, swipe edge and frame time.
 */
package app.lifecycle;

import android.app.Notification;
import android.window.BackEvent;

public abstract class ApiFactory {
    public static Notification.ProgressStyle createProgressStyle() {
        return new Notification.ProgressStyle();
    }

    public static BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        return new BackEvent(touchX, touchY, progress, swipeEdge, frameTimeMillis);
    }
}
