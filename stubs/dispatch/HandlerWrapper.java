// Stand-in for the media library's handler wrapper.
package dispatch;

import android.os.Handler;

public final class HandlerWrapper {
    private final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
