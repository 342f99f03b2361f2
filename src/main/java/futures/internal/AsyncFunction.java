package futures.internal;

/** Turns an input value into a future of the output. */
public interface AsyncFunction {
    C4.ListenableFuture apply(Object input) throws Exception;
}
