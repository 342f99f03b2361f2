package app.analytics

import android.os.SystemClock

// Stamps player events with the period they belong to and hands them to the analytics listener.
class AnalyticsCollector(val queueTracker: QueueTracker, private val listener: (EventTime, Int, Any) -> Unit) {
    fun latestEventTime() = eventTimeFor(queueTracker.readingPeriod)

    fun eventTimeFor(period: Any?) = EventTime(period, SystemClock.elapsedRealtime())

    fun sendEvent(time: EventTime, eventId: Int, event: Any) = listener(time, eventId, event)
}

// The media period whose data is being read.
class QueueTracker(var readingPeriod: Any?)

data class EventTime(val period: Any?, val realtimeMs: Long)
