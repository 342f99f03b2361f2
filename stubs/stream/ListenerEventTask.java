// Stand-in for the task that hands headers (kind 1) or messages (kind 0) to the call's listener.
package stream;

import app.media2.TaggedHandler;
import messages.MessageSource;
import rpc.Headers;

public final class ListenerEventTask implements Runnable {
    private final TaggedHandler owner;
    private final Object payload;
    private final int kind;

    public ListenerEventTask(TaggedHandler owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        StreamListener listener = ((RetryingStream) owner.getExtra()).listener;
        if (kind == 1) {
            listener.writeHeaders((Headers) payload);
        } else {
            listener.sendMessage((MessageSource) payload);
        }
    }
}
