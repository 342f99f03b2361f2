// Stand-in for the task that starts a retried attempt (kind 1 transparent, kind 0 scheduled).
package stream;

import app.media2.TaggedHandler;

public final class AttemptStarter implements Runnable {
    private final TaggedHandler owner;
    private final Attempt next;
    private final int kind;

    public AttemptStarter(TaggedHandler owner, Attempt next, int kind) {
        this.owner = owner;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        RetryingStream stream = (RetryingStream) owner.getExtra();
        if (kind == 0) {
            synchronized (stream.lock) {
                stream.scheduledRetry = null;
            }
        }
        stream.start(next);
    }
}
