// Stand-in for the concurrent-futures completer that settles a callback-built future.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class Completer {
    final CompletableFuture<Object> future;

    public Completer(CompletableFuture<Object> future) {
        this.future = future;
    }

    // Completes the future with the value; true only for the first completion.
    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }

    // Runs r on e if the future ends cancelled.
    public void addCancellationListener(Runnable r, Executor e) {
        future.whenComplete((v, t) -> {
            if (future.isCancelled()) {
                e.execute(r);
            }
        });
    }
}
