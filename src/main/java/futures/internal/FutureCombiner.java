package futures.internal;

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
            C4.ListenableFuture future = (C4.ListenableFuture) futures.get(i);
            future.addListener(() -> {
                try {
                    values[index] = Futures.getDoneValue(future);
                } catch (Throwable th) {
                    if (allMustSucceed) {
                        o.setException(th instanceof java.util.concurrent.ExecutionException ? th.getCause() : th);
                    }
                }
                synchronized (values) {
                    if (--left[0] > 0) {
                        return;
                    }
                }
                o.set(new ArrayList<>(java.util.Arrays.asList(values)));
            }, executor);
        }
        if (values.length == 0) {
            o.set(new ArrayList<>());
        }
    }
}
