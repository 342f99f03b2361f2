// Stand-in for the futures library's callback-built future: a new future whose completer is handed to a resolver.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import futures.internal.CancellationDelegate;
import futures.internal.FutureBase;

public final class FutureAdapter {
    // A new future whose completer is handed to the resolver.
    public static ListenableFuture getFuture(CancellationDelegate resolver) {
        FutureBase future = new FutureBase();
        resolver.attach(future.completer);
        return future;
    }
}
