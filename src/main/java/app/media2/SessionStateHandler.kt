package app.media2

// Receives a new session state.
fun interface SessionStateHandler {
    fun update(state: SessionState)
}
