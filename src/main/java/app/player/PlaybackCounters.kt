package app.player

// Playback counters, written by others under this object's monitor.
class PlaybackCounters
