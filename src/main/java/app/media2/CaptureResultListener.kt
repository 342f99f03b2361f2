package app.media2

import android.hardware.camera2.TotalCaptureResult

// Gets each capture result; returns true once done, and is then removed.
fun interface CaptureResultListener {
    fun onCaptureResult(result: TotalCaptureResult): Boolean
}
