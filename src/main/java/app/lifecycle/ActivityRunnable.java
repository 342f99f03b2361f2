/*
 * Adapts a HostActivity call to a Runnable, chosen by kind. Kind 0 passes the activity to
 * HostActivity.handlePostedAction, and every other kind invalidates the activity's menu.
 */
package app.lifecycle;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final HostActivity activity;

    public ActivityRunnable(HostActivity activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HostActivity.handlePostedAction(this.activity);
                return;
            default:
                int i2 = HostActivity.FLAGS;
                this.activity.invalidateMenu();
                return;
        }
    }
}
