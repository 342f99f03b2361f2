// Stand-in for the futures library's static helpers (done value, direct executor, callback-built future).
package m2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class a_2 {
    static final H.Dispatcher DIRECT = new H.Dispatcher();

    public static Object v(Future f) throws ExecutionException {
        return futures.internal.Futures.getDoneValue(f);
    }

    public static H.Dispatcher n() {
        return DIRECT;
    }

    // A new future whose completer is handed to the resolver.
    public static C4.ListenableFuture w(futures.internal.CancellationDelegate resolver) {
        futures.internal.FutureBase future = new futures.internal.FutureBase();
        resolver.attach(future.o);
        return future;
    }
}
