// Stand-in for the media library's continuous-loader callback.
package source;

public interface ContinuousLoaderCallback {
    void unregister(ContinuousLoader loader);
}
