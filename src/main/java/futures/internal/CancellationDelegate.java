package futures.internal;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/** Kind 0 (nonCancellationPropagating): copies the input's outcome into the new future, never cancelling the input. */
public class CancellationDelegate {
    final ListenableFuture input;

    public CancellationDelegate(ListenableFuture input, int kind) {
        this.input = input;
    }

    public void attach(androidx.concurrent.futures.Completer completer) {
        Futures.setFuture(false, input, completer, MoreExecutors.directExecutor());
    }
}
