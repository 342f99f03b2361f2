// Stand-in for the media library's immutable array of track groups.
package media;

import common.TrackGroup;

public class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups.clone();
        length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
