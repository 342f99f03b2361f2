package app.lifecycle;

import android.app.Activity;

public class HostActivity extends Activity {
    public static int FLAGS;
    public Runnable postedActionHandler;

    /** Runs the posted-action handler, if one is set. */
    public static void handlePostedAction(HostActivity activity) {
        Runnable handler = activity.postedActionHandler;
        if (handler != null) {
            handler.run();
        }
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }
}
