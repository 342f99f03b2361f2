package app.lifecycle;

import android.app.Activity;

/** Activity whose back dispatcher is made lazily by BackCallbackSupplier kind 1. */
public class BackPressActivity extends Activity {
    private BackDispatcher backDispatcher;

    public BackDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) {
            backDispatcher = (BackDispatcher) new BackCallbackSupplier(this, 1).invoke();
        }
        return backDispatcher;
    }

    /** The fallback of an unhandled back press: the activity finishes. */
    public static void runFallback(BackPressActivity activity) {
        activity.finish();
    }
}
