// Stand-in for the chunk-source stream wrapper: prepared once its track groups are known.
package chunk;

import source.SourceTrackGroupArray;

public class ChunkStreamWrapper {
    public SourceTrackGroupArray trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Not prepared");
        }
    }
}
