// Stand-in for the task that hands a load error to the parent listener.
package playback;

import android.util.Pair;
import app.media2.TaggedHandler;
import java.io.IOException;
import mediasource.LoadInfo;
import mediasource.MediaData;
import mediasource.PeriodKey;

public final class LoadErrorTask implements Runnable {
    private final TaggedHandler owner;
    private final Pair<Integer, PeriodKey> pair;
    private final LoadInfo info;
    private final MediaData data;
    private final IOException error;
    private final boolean wasCanceled;

    public LoadErrorTask(TaggedHandler owner, Pair<Integer, PeriodKey> pair, LoadInfo info, MediaData data,
            IOException error, boolean wasCanceled, int kind) {
        this.owner = owner;
        this.pair = pair;
        this.info = info;
        this.data = data;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void run() {
        ((EventDispatcher) owner.getExtra()).listener.notifyLoadError(pair.first, pair.second, info, data, error,
                wasCanceled);
    }
}
