package app.legacyplayer

import app.analytics.EventTime
import app.legacydecoder.LegacyPlaybackCounters

// Legacy event bound to its event time and the playback counters.
class LegacyBoundEvent(val time: EventTime, val counters: LegacyPlaybackCounters, val kind: Int)
