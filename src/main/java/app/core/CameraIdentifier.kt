package app.core

// Identifies a camera by its camera ids.
data class CameraIdentifier(val cameraIds: List<String>, val extra: Any?)
