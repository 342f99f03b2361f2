package pk.talvenex.android.call

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call.CallEventsReporter
import app.call.IncomingCallAudio
import app.call.IncomingCallTimeout
import org.json.JSONObject

/**
 * Decline on the incoming-call notification: ends the ringing and reports the hang-up; the
 * broadcast finishes once the report is done.
 */
class IncomingCallActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "pk.talvenex.android.call.ACTION_DECLINE") return
        IncomingCallTimeout.cancel()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1001)
        IncomingCallAudio.stopRingtone()
        // roomId, else room_id, as MainActivity reads them; unparseable JSON gives "".
        val roomId = try {
            val j = JSONObject(intent.getStringExtra("fcm_data") ?: "")
            j.optString("roomId", "").ifEmpty { j.optString("room_id", "") }
        } catch (_: Exception) {
            ""
        }
        val pending = goAsync()
        CallEventsReporter.reportHangup(roomId) { pending.finish() }
    }
}
