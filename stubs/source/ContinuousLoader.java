// Stand-in for the media library's continuous (sequenceable) loader.
package source;

public interface ContinuousLoader {
    long getMinTimestamp();

    boolean advanceTo(long position);

    boolean isReady();

    long getNextTimestamp();

    void seekTo(long position);
}
