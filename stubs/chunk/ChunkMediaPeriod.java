// Stand-in for the chunk-source media period: its stream wrappers, pending prepare count and track groups.
package chunk;

import source.SourceTrackGroupArray;

public class ChunkMediaPeriod {
    public Callback callback;
    public int pendingPrepareCount;
    public ChunkStreamWrapper[] wrappers;
    public SourceTrackGroupArray trackGroups;

    public interface Callback {
        void unregister(ChunkMediaPeriod period);

        void onPrepared(ChunkMediaPeriod period);
    }
}
