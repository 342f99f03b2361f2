// Stand-in for CameraX's capture-session compat implementation from API 28 (no handler holder).
package cameracompat;

import android.hardware.camera2.CameraCaptureSession;
import camerasession.SessionImplBase;

public class SessionImplApi28 extends SessionImplBase {
    public SessionImplApi28(CameraCaptureSession session, Object unused) {
        super(session, null);
    }
}
