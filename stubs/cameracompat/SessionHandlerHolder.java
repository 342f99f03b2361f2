// Stand-in for CameraX's handler holder of the pre-API-28 capture-session compat.
package cameracompat;

import android.os.Handler;

public class SessionHandlerHolder {
    public final Handler handler;

    public SessionHandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
