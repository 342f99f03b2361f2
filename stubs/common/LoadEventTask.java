// Stand-in for the task that hands a load event (0 started, 1 completed, 2 canceled) to the parent listener.
package common;

import android.util.Pair;
import app.media2.TaggedHandler;
import mediasource.LoadInfo;
import mediasource.MediaData;
import mediasource.MediaEventListener;
import mediasource.PeriodKey;
import playback.EventDispatcher;

public final class LoadEventTask implements Runnable {
    private final TaggedHandler owner;
    private final Pair<Integer, PeriodKey> pair;
    private final LoadInfo info;
    private final MediaData data;
    private final int kind;

    public LoadEventTask(TaggedHandler owner, Pair<Integer, PeriodKey> pair, LoadInfo info, MediaData data, int kind) {
        this.owner = owner;
        this.pair = pair;
        this.info = info;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaEventListener listener = ((EventDispatcher) owner.getExtra()).listener;
        if (kind == 0) {
            listener.notifyLoadStarted(pair.first, pair.second, info, data);
        } else if (kind == 1) {
            listener.notifyLoadCompleted(pair.first, pair.second, info, data);
        } else {
            listener.notifyLoadCanceled(pair.first, pair.second, info, data);
        }
    }
}
