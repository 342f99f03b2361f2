// Stand-in for ExoPlayer's loader (its load-error decisions).
package loading;

import loaderror.LoadErrorDecision;

public class LoadRunner {
    /** Do not retry the load. */
    public static final LoadErrorDecision NO_RETRY = new LoadErrorDecision();
}
