/*
 * Queues call-event reports onto one shared single-thread executor, so network posts run off the
 * caller's thread one at a time in submission order. Each report method returns early on an empty
 * room id, wraps the enqueue in try/catch and logs a rejected submission. reportHangup also
 * invokes its callback directly whenever nothing gets queued. isoTimestamp gives the posters the
 * current time in UTC with milliseconds.
 */
package app.call

import android.util.Log
import app.tasks.DispatchTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fon Android zil müddəti + izin hadisələri — backend `POST /api/call/events` kanalına.
 */
object CallEventsReporter {
    /**
     * With one worker thread, a post stuck in its network timeouts delays every report queued
     * after it.
     */
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor()

    /**
     * VoIP zəngində bildiriş izni yoxdur.
     */
    fun reportCallAborted(roomId: String) {
        if (roomId.isEmpty()) return
        try {
            executor.execute(CallEventPoster(roomId, CallEventPoster.KIND_INCOMING_ABORTED))
        } catch (e: Exception) {
            Log.e(
                "CallEventsReporter",
                "enqueue incoming_call_aborted_no_notification_permission failed roomId=$roomId",
                e,
            )
        }
    }

    fun reportRinging(roomId: String, detail: String) {
        if (roomId.isEmpty()) return
        try {
            executor.execute(DispatchTask(27, roomId, detail))
        } catch (e: Exception) {
            Log.e("CallEventsReporter", "enqueue incoming_call_ringing failed roomId=$roomId", e)
        }
    }

    /**
     * [done] boş [roomId]-də və ya növbəyə qoyma xətasında dərhal çağırılır.
     */
    fun reportHangup(roomId: String, done: (() -> Unit)?) {
        // The callback still runs for an empty room id, so a caller waiting on it is not left
        // hanging.
        if (roomId.isEmpty()) {
            done?.invoke()
            return
        }
        try {
            // On this path done travels with the task and is not invoked here.
            executor.execute(DispatchTask(26, roomId, done))
        } catch (e: Exception) {
            Log.e("CallEventsReporter", "enqueue hangup report failed roomId=$roomId", e)
            // The task never ran, so done is invoked here instead.
            done?.invoke()
        }
    }

    fun isoTimestamp(): String {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // 'Z' is a literal suffix in the pattern, so the zone must be set to UTC for that suffix
        // to be true.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date())
    }
}
