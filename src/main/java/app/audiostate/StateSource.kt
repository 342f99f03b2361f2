package app.audiostate

// Gives the current state on demand.
fun interface StateSource {
    fun snapshot(): Any?
}
