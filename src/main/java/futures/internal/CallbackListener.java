package futures.internal;

/** The future returned by Futures.wrapCallback: applies the function once the input is done and follows its result. */
public class CallbackListener extends FutureBase implements Runnable {
    final AsyncFunction function;
    final C4.ListenableFuture input;
    // The function's future while it is being followed.
    public Object t;

    public CallbackListener(AsyncFunction function, C4.ListenableFuture input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        C4.ListenableFuture result;
        try {
            result = function.apply(Futures.getDoneValue(input));
        } catch (java.util.concurrent.CancellationException e) {
            cancel(false);
            return;
        } catch (java.util.concurrent.ExecutionException e) {
            o.setException(e.getCause());
            return;
        } catch (Throwable th) {
            o.setException(th);
            return;
        }
        t = result;
        result.addListener(new DispatchRunnable(2, result, this), m2.a_2.n());
    }
}
