// Stand-in for the RPC library's synchronization context: tasks run one at a time, in order.
package rpcapi;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SynchronizationContext implements Executor {
    final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    final AtomicReference<Thread> drainer = new AtomicReference<>();

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        while (!queue.isEmpty() && drainer.compareAndSet(null, Thread.currentThread())) {
            try {
                for (Runnable r; (r = queue.poll()) != null; ) {
                    r.run();
                }
            } finally {
                drainer.set(null);
            }
        }
    }

    // Fails unless called from a task running in this context.
    public void throwIfNotInThisContext() {
        com.google.common.base.Preconditions.checkState(drainer.get() == Thread.currentThread(), "Not called from the SynchronizationContext");
    }

    // Runs the task in this context after the delay.
    public ScheduledHandle schedule(Runnable task, long delay, TimeUnit unit, ScheduledExecutorService timer) {
        return new ScheduledHandle(timer.schedule(() -> execute(task), delay, unit));
    }

    public static final class ScheduledHandle {
        public final ScheduledFuture<?> future;

        ScheduledHandle(ScheduledFuture<?> future) {
            this.future = future;
        }

        public void cancel() {
            future.cancel(false);
        }
    }
}
