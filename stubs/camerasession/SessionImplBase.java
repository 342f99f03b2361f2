// Stand-in for CameraX's capture-session compat implementation below API 28.
package camerasession;

import android.hardware.camera2.CameraCaptureSession;
import cameracompat.SessionHandlerHolder;

public class SessionImplBase {
    public final CameraCaptureSession session;
    public final SessionHandlerHolder holder;

    public SessionImplBase(CameraCaptureSession session, SessionHandlerHolder holder) {
        this.session = session;
        this.holder = holder;
    }
}
