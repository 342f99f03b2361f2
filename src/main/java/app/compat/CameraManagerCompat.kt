package app.compat

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager

// The platform camera manager, with access failures turned into CameraQueryException.
open class CameraManagerCompat(private val manager: CameraManager) {
    @Throws(CameraQueryException::class)
    open fun listCameraIds(): Array<String> = try {
        manager.cameraIdList
    } catch (e: CameraAccessException) {
        throw CameraQueryException(e)
    }
}
