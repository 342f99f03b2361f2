// Stand-in for the chunk source's track group.
package source;

public class SourceTrackGroup {
}
