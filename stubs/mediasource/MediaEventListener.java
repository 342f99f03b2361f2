// Stand-in for the media source event listener.
package mediasource;

import java.io.IOException;

public interface MediaEventListener {
    void notifyDownstreamStarted(int windowIndex, PeriodKey periodId, MediaData data);

    void notifyLoadStarted(int windowIndex, PeriodKey periodId, LoadInfo info, MediaData data);

    void notifyLoadCompleted(int windowIndex, PeriodKey periodId, LoadInfo info, MediaData data);

    void notifyLoadCanceled(int windowIndex, PeriodKey periodId, LoadInfo info, MediaData data);

    void notifyLoadError(int windowIndex, PeriodKey periodId, LoadInfo info, MediaData data, IOException error,
            boolean wasCanceled);

    void notifyDownstreamCompleted(int windowIndex, PeriodKey periodId, MediaData data);
}
