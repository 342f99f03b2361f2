// Stand-in for the handle of a scheduled retry or hedge, cancelled under the stream lock.
package futures;

import java.util.concurrent.Future;

public final class RetryFuture {
    private final Object lock;
    public boolean cancelled;
    private Future<?> future;

    public RetryFuture(Object lock) {
        this.lock = lock;
    }

    // Keeps the scheduled task; if this was cancelled first, the task is cancelled at once.
    public void attach(Future<?> task) {
        synchronized (lock) {
            if (!cancelled) {
                future = task;
                return;
            }
        }
        task.cancel(false);
    }

    public void cancel() {
        Future<?> task;
        synchronized (lock) {
            cancelled = true;
            task = future;
        }
        if (task != null) {
            task.cancel(false);
        }
    }
}
