// Stand-in for the task that hands a downstream event (0 started, 1 completed) to the parent listener.
package common;

import android.util.Pair;
import app.media2.TaggedHandler;
import mediasource.MediaData;
import mediasource.MediaEventListener;
import mediasource.PeriodKey;
import playback.EventDispatcher;

public final class MediaDataTask implements Runnable {
    private final TaggedHandler owner;
    private final Pair<Integer, PeriodKey> pair;
    private final MediaData data;
    private final int kind;

    public MediaDataTask(TaggedHandler owner, Pair<Integer, PeriodKey> pair, MediaData data, int kind) {
        this.owner = owner;
        this.pair = pair;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaEventListener listener = ((EventDispatcher) owner.getExtra()).listener;
        if (kind == 0) {
            listener.notifyDownstreamStarted(pair.first, pair.second, data);
        } else {
            listener.notifyDownstreamCompleted(pair.first, pair.second, data);
        }
    }
}
