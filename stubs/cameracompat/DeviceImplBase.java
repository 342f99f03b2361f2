// Stand-in for CameraX's camera-device compat implementation below API 28.
package cameracompat;

import android.hardware.camera2.CameraDevice;

public class DeviceImplBase {
    public final CameraDevice device;
    public final DeviceHandlerHolder holder;

    public DeviceImplBase(CameraDevice device, DeviceHandlerHolder holder) {
        this.device = device;
        this.holder = holder;
    }
}
