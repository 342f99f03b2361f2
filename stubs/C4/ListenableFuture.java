// Stand-in for the concurrency library's listenable future.
package C4;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    // Runs the listener on the executor once the future is done.
    void addListener(Runnable listener, Executor executor);
}
