// Stand-in for a surface request's result: code 0 used, 1 request cancelled.
package surface;

import android.view.Surface;

public final class SurfaceResult {
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
