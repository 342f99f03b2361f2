// Stand-in for a holder that forwards camera availability events to a platform callback.
package availability;

import android.hardware.camera2.CameraManager;

public class AvailabilityForwarder {
    public final CameraManager.AvailabilityCallback callback;

    public AvailabilityForwarder(CameraManager.AvailabilityCallback callback) {
        this.callback = callback;
    }
}
