// Stand-in for the RPC library's synchronization context: tasks run one at a time, in order.
package q6;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class F0_2 implements Executor {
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
    public void d() {
        com.google.common.base.Preconditions.checkState(drainer.get() == Thread.currentThread(), "Not called from the SynchronizationContext");
    }

    // Runs the task in this context after the delay.
    public a_2 c(Runnable task, long delay, TimeUnit unit, ScheduledExecutorService timer) {
        return new a_2(timer.schedule(() -> execute(task), delay, unit));
    }

    public static final class a_2 {
        public final ScheduledFuture<?> a;

        a_2(ScheduledFuture<?> future) {
            a = future;
        }

        public void N() {
            a.cancel(false);
        }
    }
}
