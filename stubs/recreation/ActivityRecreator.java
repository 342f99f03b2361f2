// Stand-in for appcompat's activity recreator: reflective handles on the activity thread.
package recreation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // performStopActivity with and without the reason argument; null where absent.
    public static Method stopWithReasonMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static Method stopWithoutReasonMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up on every API level here; appcompat's recreator looks this method up only on API 26
     * and 27 and leaves it null elsewhere.
     */
    public static Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);
    public static Field tokenField = field("mToken");
    public static Field threadField = field("mMainThread");

    static Method method(String name, Class<?>... types) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }
}
