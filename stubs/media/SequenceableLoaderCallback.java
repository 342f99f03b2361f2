// Stand-in for the media library's sequenceable-loader callback.
package media;

public interface SequenceableLoaderCallback {
    void onTrackSelected(SequenceableLoader loader);
}
