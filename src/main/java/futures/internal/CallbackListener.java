package futures.internal;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/** The future returned by Futures.wrapCallback: applies the function once the input is done and follows its result. */
public class CallbackListener extends FutureBase implements Runnable {
    final AsyncFunction function;
    final ListenableFuture input;
    // The function's future while it is being followed.
    public Object resultFuture;

    public CallbackListener(AsyncFunction function, ListenableFuture input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        ListenableFuture result;
        try {
            result = function.apply(Futures.getDoneValue(input));
        } catch (java.util.concurrent.CancellationException e) {
            cancel(false);
            return;
        } catch (java.util.concurrent.ExecutionException e) {
            completer.setException(e.getCause());
            return;
        } catch (Throwable th) {
            completer.setException(th);
            return;
        }
        resultFuture = result;
        result.addListener(new DispatchRunnable(2, result, this), MoreExecutors.directExecutor());
    }
}
