package app.usecase

// A state update for observers.
class StateUpdate
