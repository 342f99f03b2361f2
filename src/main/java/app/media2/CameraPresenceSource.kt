package app.media2

import app.compat.CameraManagerCompat
import app.core.CameraIdentifier

// Knows which cameras are present and publishes the list, or the lookup error, to its observer.
class CameraPresenceSource(
    val cameraManager: CameraManagerCompat,
    private val observer: (List<CameraIdentifier>?, Throwable?) -> Unit
) {
    fun publish(cameras: List<CameraIdentifier>?, error: Throwable?) = observer(cameras, error)
}
