package futures.internal;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A future settled through its completer; listeners run on their executors once it is done. */
public class FutureBase extends CompletableFuture<Object> implements ListenableFuture<Object> {
    public androidx.concurrent.futures.Completer completer = new androidx.concurrent.futures.Completer(this);

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((v, t) -> executor.execute(listener));
    }
}
