// Stand-in for the futures library's static helpers (done value, callback-built future).
package m2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class a_2 {
    public static Object v(Future f) throws ExecutionException {
        return futures.internal.Futures.getDoneValue(f);
    }

    // A new future whose completer is handed to the resolver.
    public static com.google.common.util.concurrent.ListenableFuture w(futures.internal.CancellationDelegate resolver) {
        futures.internal.FutureBase future = new futures.internal.FutureBase();
        resolver.attach(future.o);
        return future;
    }
}
