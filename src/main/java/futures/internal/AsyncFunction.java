package futures.internal;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns an input value into a future of the output. */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}
