package futures.internal;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A future settled through its completer o; listeners run on their executors once it is done. */
public class FutureBase extends CompletableFuture<Object> implements C4.ListenableFuture<Object> {
    public androidx.concurrent.futures.Completer o = new androidx.concurrent.futures.Completer(this);

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((v, t) -> executor.execute(listener));
    }
}
