package app.audio

// Event sink of the audio plugin (host-wide or per player).
fun interface AudioEvents {
    fun emit(name: String, args: Map<String, Any?>)
}
