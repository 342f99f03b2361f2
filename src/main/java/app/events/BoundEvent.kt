package app.events

import app.analytics.EventTime
import app.player.PlaybackCounters

// An event bound to its event time and the playback counters.
class BoundEvent(val kind: Int, val time: EventTime, val counters: PlaybackCounters)
