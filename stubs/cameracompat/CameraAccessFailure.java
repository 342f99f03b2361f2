// Stand-in for the camera compat exception that wraps a CameraAccessException.
package cameracompat;

import android.hardware.camera2.CameraAccessException;

public class CameraAccessFailure extends Exception {
    public CameraAccessFailure(CameraAccessException cause) {
        super(cause);
    }
}
