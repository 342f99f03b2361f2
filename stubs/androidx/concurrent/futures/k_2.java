// Stand-in for the concurrent-futures completer that settles a callback-built future.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class k_2 {
    final CompletableFuture<Object> future;

    public k_2(CompletableFuture<Object> future) {
        this.future = future;
    }

    // Completes the future with the value; true only for the first completion.
    public boolean b(Object value) {
        return future.complete(value);
    }

    public boolean c(Throwable t) {
        return future.completeExceptionally(t);
    }

    // Runs r on e if the future ends cancelled.
    public void a(Runnable r, Executor e) {
        future.whenComplete((v, t) -> {
            if (future.isCancelled()) {
                e.execute(r);
            }
        });
    }
}
