package app.media2

// Holds the listeners that capture results are delivered to.
class CaptureResultDispatcher {
    val listeners = HashSet<CaptureResultListener>()
}
