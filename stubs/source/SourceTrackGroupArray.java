// Stand-in for the chunk source's immutable array of track groups.
package source;

public class SourceTrackGroupArray {
    public final int length;
    private final SourceTrackGroup[] groups;

    public SourceTrackGroupArray(SourceTrackGroup... groups) {
        this.groups = groups.clone();
        length = groups.length;
    }

    public SourceTrackGroup get(int index) {
        return groups[index];
    }
}
