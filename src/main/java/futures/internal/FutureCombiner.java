package futures.internal;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A future of the list of the inputs' values; a failed input fails it, or gives null when not all must succeed. */
public class FutureCombiner extends FutureBase {
    public FutureCombiner(List futures, boolean allMustSucceed, Executor executor) {
        Object[] values = new Object[futures.size()];
        int[] left = {futures.size()};
        for (int i = 0; i < values.length; i++) {
            int index = i;
            ListenableFuture future = (ListenableFuture) futures.get(i);
            future.addListener(() -> {
                try {
                    values[index] = Futures.getDoneValue(future);
                } catch (Throwable th) {
                    if (allMustSucceed) {
                        completer.setException(th instanceof java.util.concurrent.ExecutionException ? th.getCause() : th);
                    }
                }
                synchronized (values) {
                    if (--left[0] > 0) {
                        return;
                    }
                }
                completer.set(new ArrayList<>(java.util.Arrays.asList(values)));
            }, executor);
        }
        if (values.length == 0) {
            completer.set(new ArrayList<>());
        }
    }
}
