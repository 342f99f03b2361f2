// Stand-in for appcompat's lifecycle callbacks that watch an activity being recreated.
package recreation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class RecreationWatcher implements Application.ActivityLifecycleCallbacks {
    // The recreated activity's token, set once the relaunch step has run.
    public Object recreatingToken;
    Activity watchedActivity;

    public RecreationWatcher(Activity activity) {
        watchedActivity = activity;
    }

    // The old instance, paused during the relaunch, is stopped through performStopActivity.
    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == watchedActivity && recreatingToken != null) {
            try {
                ActivityRecreator.mainHandler.postAtFrontOfQueue(
                        new futures.internal.DispatchRunnable(5, ActivityRecreator.threadField.get(activity), recreatingToken));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == watchedActivity) {
            watchedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
