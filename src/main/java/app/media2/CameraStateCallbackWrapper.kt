package app.media2

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

// Runs each camera state event of the wrapped callback on the executor.
class CameraStateCallbackWrapper(
    private val executor: Executor,
    private val callback: CameraDevice.StateCallback
) : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) = executor.execute { callback.onOpened(camera) }

    override fun onClosed(camera: CameraDevice) = executor.execute { callback.onClosed(camera) }

    override fun onDisconnected(camera: CameraDevice) = executor.execute { callback.onDisconnected(camera) }

    override fun onError(camera: CameraDevice, error: Int) = executor.execute { callback.onError(camera, error) }
}
