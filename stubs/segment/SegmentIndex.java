// Stand-in for the DASH segment index.
package segment;

import manifest.SegmentSource;

public interface SegmentIndex {
    SegmentSource getSegmentSource(long index);

    long getSegmentCount(long duration);

    long adjustPosition(long position);

    long adjustDuration(long position, long duration);

    long adjustSeekPosition(long position, long duration);

    long getUnknownDuration(long position, long duration);

    long getSpeedRatio(long position, long duration);

    long adjustRelative(long position, long duration);

    boolean isEnabled();

    long getBufferedPosition();
}
