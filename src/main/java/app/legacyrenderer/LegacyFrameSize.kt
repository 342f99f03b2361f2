package app.legacyrenderer

// A video frame size (legacy player).
class LegacyFrameSize
