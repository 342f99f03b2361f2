package app.playback

// Consumes a value, which may be null.
fun interface ValueConsumer {
    fun accept(value: Any?)
}
