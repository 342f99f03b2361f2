// Stand-in for ExoPlayer's loader callback (outcome of a load).
package loading;

import java.io.IOException;
import loaderror.LoadErrorDecision;

public interface LoadCallback {
    LoadErrorDecision handleLoadError(Loadable loadable, IOException error, int errorCount);

    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);
}
