// Stand-in for a listener notification: kind 1 ready, kind 0 the cancelled call's close.
package stream;

import app.media2.TaggedHandler;
import rpc.CallStatus;
import rpc.Headers;

public final class ListenerTask implements Runnable {
    private final TaggedHandler owner;
    private final int kind;

    public ListenerTask(TaggedHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        StreamListener listener = ((RetryingStream) owner.getExtra()).listener;
        if (kind == 1) {
            listener.flush();
        } else {
            listener.handleClose(CallStatus.CANCELLED, CloseProgress.PROCESSED, new Headers());
        }
    }
}
