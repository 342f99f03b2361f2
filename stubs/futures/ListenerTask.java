// Stand-in for a multi-role listener task; kind 1 copies a future's outcome into a completer.
package futures;

import androidx.concurrent.futures.Completer;

public class ListenerTask implements futures.internal.FutureCallback<Object> {
    final Object target;

    public ListenerTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        ((Completer) target).set(result);
    }

    @Override
    public void onFailure(Throwable t) {
        ((Completer) target).setException(t);
    }
}
