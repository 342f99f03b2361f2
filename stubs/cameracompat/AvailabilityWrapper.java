// Stand-in for the camera-manager compat wrapper that runs availability events on an executor until disabled.
package cameracompat;

import android.hardware.camera2.CameraManager;
import java.util.concurrent.Executor;

public final class AvailabilityWrapper extends CameraManager.AvailabilityCallback {
    public final Object lock = new Object();
    public boolean disabled;
    private final Executor executor;
    private final CameraManager.AvailabilityCallback callback;

    public AvailabilityWrapper(Executor executor, CameraManager.AvailabilityCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        forward(() -> callback.onCameraAvailable(cameraId));
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        forward(() -> callback.onCameraUnavailable(cameraId));
    }

    /**
     * Only the two availability events are forwarded here; CameraX's wrapper also forwards
     * access-priority changes to the executor.
     */
    private void forward(Runnable event) {
        synchronized (lock) {
            if (!disabled) {
                executor.execute(event);
            }
        }
    }
}
