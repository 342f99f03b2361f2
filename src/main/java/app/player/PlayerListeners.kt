package app.player

// The player's listeners: each event goes out under its event id.
fun interface PlayerListeners {
    fun sendEvent(eventId: Int, event: Any)
}
