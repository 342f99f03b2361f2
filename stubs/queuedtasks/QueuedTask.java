// Stand-in for a queued task holding its runnable.
package queuedtasks;

public class QueuedTask {
    public final Runnable runnable;

    public QueuedTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
