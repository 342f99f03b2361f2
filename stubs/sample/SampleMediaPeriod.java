// Stand-in for the sample-stream media period: its wrappers, pending prepare count and track groups.
package sample;

import media.TrackGroupArray;

public class SampleMediaPeriod {
    public Callback callback;
    public int pendingPrepareCount;
    public SampleStreamWrapper[] wrappers;
    public TrackGroupArray trackGroups;

    public interface Callback {
        void onTrackSelected(SampleMediaPeriod period);

        void onPrepared(SampleMediaPeriod period);
    }
}
