package app.media2

// A camera session's state.
class SessionState
