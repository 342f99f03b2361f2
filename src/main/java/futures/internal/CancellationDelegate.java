package futures.internal;

/** Kind 0 (nonCancellationPropagating): copies the input's outcome into the new future, never cancelling the input. */
public class CancellationDelegate {
    final C4.ListenableFuture input;

    public CancellationDelegate(C4.ListenableFuture input, int kind) {
        this.input = input;
    }

    public void attach(androidx.concurrent.futures.Completer completer) {
        Futures.setFuture(false, input, completer, m2.a_2.n());
    }
}
