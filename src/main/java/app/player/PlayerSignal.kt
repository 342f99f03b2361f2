package app.player

// An analytics signal for the player's event target.
class PlayerSignal
