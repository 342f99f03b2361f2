// Stand-in for the DASH manifest's segment (range) type.
package manifest;

public interface SegmentSource {
}
