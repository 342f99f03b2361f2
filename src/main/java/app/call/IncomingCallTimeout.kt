package app.call

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Ends an unanswered incoming call 50 s after [start]: reports the ring timeout, removes
 * notification 1001 and stops the ringtone.
 */
object IncomingCallTimeout {
    val handler = Handler(Looper.getMainLooper())
    var pendingTimeout: Runnable? = null
    var pendingRoomId: String? = null

    /** A new start replaces a pending timeout. */
    fun start(ctx: Context, roomId: String) {
        cancel()
        val app = ctx.applicationContext
        val timeout = Runnable {
            pendingTimeout = null
            pendingRoomId = null
            // Any kind other than KIND_INCOMING_ABORTED posts incoming_ring_timeout.
            CallEventsReporter.executor.execute(CallEventPoster(roomId, 1))
            (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1001)
            IncomingCallAudio.stopRingtone()
        }
        pendingTimeout = timeout
        pendingRoomId = roomId
        handler.postDelayed(timeout, 50_000)
    }

    /** Disarms the pending timeout, so it can no longer fire. */
    fun cancel() {
        pendingTimeout?.let { handler.removeCallbacks(it) }
        pendingTimeout = null
        pendingRoomId = null
    }
}
