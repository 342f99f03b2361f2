// Stand-in for a plugin's stream handler: the Handler its tasks are posted to and the task it runs.
package plugin;

import android.os.Handler;

public class StreamHandler {
    public final Handler dispatcher;
    public final Runnable task;

    public StreamHandler(Handler dispatcher, Runnable task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
}
