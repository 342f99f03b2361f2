// Stand-in for the sample stream wrapper: prepared once its track groups are known.
package sample;

import media.SequenceableLoader;
import media.TrackGroupArray;

public class SampleStreamWrapper implements SequenceableLoader {
    public TrackGroupArray trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Not prepared");
        }
    }
}
