// Stand-in for a vsync callback that requests itself from its Choreographer.
package rendering;

import android.view.Choreographer;

public abstract class VsyncRequester implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;

    protected VsyncRequester(Choreographer choreographer) {
        this.choreographer = choreographer;
    }
}
