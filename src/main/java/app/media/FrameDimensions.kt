package app.media

// A video frame size.
class FrameDimensions
