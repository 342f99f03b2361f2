package app.usecase

// Observes state updates.
fun interface StateObserver {
    fun onState(update: StateUpdate)
}
