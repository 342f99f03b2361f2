package futures.internal;

/** Kind 0: a future already complete with its value. */
public class ImmediateFuture extends FutureBase {
    public static final ImmediateFuture NULL = new ImmediateFuture(null, 0);

    public ImmediateFuture(Object value, int kind) {
        completer.set(value);
    }
}
