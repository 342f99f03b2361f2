package app.statesink

// Receives state snapshots.
fun interface StateSink {
    fun receive(state: Any?)
}
