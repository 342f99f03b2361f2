// Stand-in for the chunk-source stream wrapper: prepared once its track groups are known, and a
// loader over its buffered and next-load positions up to its end position.
package chunk;

import source.ContinuousLoader;
import source.SourceTrackGroupArray;

public class ChunkStreamWrapper implements ContinuousLoader {
    public SourceTrackGroupArray trackGroups;
    public long bufferedPosition;
    public long nextLoadPosition;
    public long endPosition = Long.MAX_VALUE;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Not prepared");
        }
    }

    // Long.MIN_VALUE once everything up to the end position is loaded.
    @Override
    public long getMinTimestamp() {
        return nextLoadPosition >= endPosition ? Long.MIN_VALUE : nextLoadPosition;
    }

    // Loads up to the position (at most the end) and says whether anything was loaded.
    @Override
    public boolean advanceTo(long position) {
        long target = Math.min(position, endPosition);
        if (target <= nextLoadPosition) {
            return false;
        }
        nextLoadPosition = target;
        bufferedPosition = target;
        return true;
    }

    // Ready once prepared.
    @Override
    public boolean isReady() {
        return trackGroups != null;
    }

    @Override
    public long getNextTimestamp() {
        return bufferedPosition >= endPosition ? Long.MIN_VALUE : bufferedPosition;
    }

    @Override
    public void seekTo(long position) {
        bufferedPosition = position;
        nextLoadPosition = position;
    }
}
