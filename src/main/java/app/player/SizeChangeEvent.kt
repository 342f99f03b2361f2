package app.player

import app.media.FrameDimensions

// Event 25: the video frame size changed.
class SizeChangeEvent(val size: FrameDimensions)
