// Stand-in for CameraX's handler holder of the pre-API-28 camera-device compat.
package cameracompat;

import android.os.Handler;

public class DeviceHandlerHolder {
    public final Handler handler;

    public DeviceHandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
