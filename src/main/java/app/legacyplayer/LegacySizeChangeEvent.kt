package app.legacyplayer

import app.legacyrenderer.LegacyFrameSize

// Legacy event 25: the video frame size changed.
class LegacySizeChangeEvent(val size: LegacyFrameSize)
