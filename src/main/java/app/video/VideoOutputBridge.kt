package app.video

import app.media.FrameDimensions

// Passes video output changes on to its listener.
class VideoOutputBridge(val videoListener: VideoListener)

fun interface VideoListener {
    fun onVideoSizeChanged(size: FrameDimensions)
}
