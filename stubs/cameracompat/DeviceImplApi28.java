// Stand-in for CameraX's camera-device compat implementation from API 28 (no handler holder).
package cameracompat;

import android.hardware.camera2.CameraDevice;

public class DeviceImplApi28 extends DeviceImplBase {
    public DeviceImplApi28(CameraDevice device, Object unused) {
        super(device, null);
    }
}
