/*
 * Sends one call event to the backend as a JSON POST when run on an executor thread. run picks a
 * fixed event and detail pair from kind. post builds the body with a UTC timestamp from
 * CallEventsReporter.isoTimestamp, writes it over HttpURLConnection, drains the response and logs
 * the HTTP status. Exceptions from building or sending the request are caught and logged rather
 * than thrown to the executor.
 */
package app.call

import android.util.Log
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Zəng hadisəsini backend-ə `POST /api/call/events` ilə göndərir. */
class CallEventPoster(
    val roomId: String,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Only KIND_INCOMING_ABORTED (0) selects the permission event; any other kind value, for
        // example 1 or -1, falls through to the ring-timeout event.
        when (kind) {
            KIND_INCOMING_ABORTED ->
                post(
                    event = "incoming_call_aborted_no_notification_permission",
                    detail = "android_post_notifications_denied",
                )
            else ->
                post(
                    event = "incoming_ring_timeout",
                    detail = "android_native_50s",
                )
        }
    }

    private fun post(event: String, detail: String) {
        try {
            val body =
                JSONObject().apply {
                    put("event", event)
                    put("ts", CallEventsReporter.isoTimestamp())
                    put("roomId", roomId)
                    put("detail", detail)
                    put("platform", "android")
                }
            val conn =
                (URL(System.getProperty("talvenex.events.url", "https://calls.example/api/call/events")).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    setRequestProperty(
                        "User-Agent",
                        "Sample-Android-Call/1.0",
                    )
                    doOutput = true
                    connectTimeout = 8000
                    readTimeout = 8000
                }
            try {
                conn.outputStream.use { os ->
                    os.write(body.toString().toByteArray(Charsets.UTF_8))
                }
                // Reading responseCode sends the request and waits for the reply, so the body must
                // already be written and its stream closed by the use block above.
                val code = conn.responseCode
                // Cavab gövdəsi oxunub atılır (uğurlu və ya xəta axını).
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                // errorStream can be null when the server sends no body, and the ?. chain then
                // skips draining.
                stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                Log.i(
                    "CallEventsReporter",
                    "POST call/events $event roomId=$roomId http=$code",
                )
            } finally {
                // Runs whether the exchange succeeded or threw, so the connection is released on
                // both paths.
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.e(
                "CallEventsReporter",
                "POST $event failed roomId=$roomId",
                e,
            )
        }
    }

    companion object {
        const val KIND_INCOMING_ABORTED = 0
    }
}
