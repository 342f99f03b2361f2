package app.legacydecoder

// Playback counters of the legacy player, written by others under this object's monitor.
class LegacyPlaybackCounters
