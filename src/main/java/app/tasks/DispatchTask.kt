/*
 * Packs one deferred action into a Runnable that callers can post to an executor or handler. The
 * integer case picks a branch, and the two untyped slots carry the receiver and the argument that
 * the branch casts them to. The branches complete Firebase plugin tasks, reply to channel results,
 * keep camera and capture state, release graphics resources, forward player size, format and
 * counter events, finish scheduled jobs, post call events over HTTP and emit audio log events.
 * Branches share no state, and each run reads only its own target and payload.
 */
package app.tasks

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import android.net.Uri
import android.util.Log
import android.view.Surface
import androidx.appcompat.widget.ValueHolder
import androidx.concurrent.futures.Completer
import androidx.media3.common.Format
import app.analytics.EventAction
import app.audio.AudioPluginHost
import app.audioplayer.AudioPlayerHandle
import app.audiostate.StateSource
import app.channel.ResultReply
import app.compat.CameraQueryException
import app.core.CameraIdentifier
import app.core.CameraLookupError
import app.core.ImageStage
import app.events.BoundEvent
import app.fonts.TypefaceReceiver
import app.legacydecoder.LegacyPlaybackCounters
import app.legacyplayer.LegacyBoundEvent
import app.legacyplayer.LegacySizeChangeEvent
import app.legacyrenderer.LegacyFrameSize
import app.legacyrenderer.LegacyRendererRelay
import app.legacysource.LegacyPeriodId
import app.media.FrameDimensions
import app.media2.CameraPresenceSource
import app.media2.CameraUnit
import app.media2.CaptureResultDispatcher
import app.media2.CaptureResultListener
import app.media2.SessionState
import app.media2.SessionStateHandler
import app.media2.TaggedHandler
import app.mediaitem.MediaUpdate
import app.playback.ValueConsumer
import app.player.PlaybackCounters
import app.player.PlayerSignal
import app.player.ReuseEvaluation
import app.player.SizeChangeEvent
import app.renderer.RendererEventRelay
import app.source.PeriodId
import app.source.SourceHandler
import app.statesink.StateSink
import app.usecase.StateObserver
import app.usecase.StateUpdate
import app.usecase.UseCaseAttachState
import app.util.EventUtil
import app.video.VideoOutputBridge
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * caseId picks the branch in run. target and payload are stored untyped and cast there, so a
 * pairing that does not fit the branch throws ClassCastException only when the task runs, not when
 * it is built.
 */
class DispatchTask(val caseId: Int, val target: Any?, val payload: Any?) : Runnable {

    // The third argument is not used; this always runs case 20.
    constructor(relay: RendererEventRelay, format: Format, evaluation: ReuseEvaluation) : this(20, relay, format)

    override fun run() {
        // Ids 0 through 28 have their own branches. Every other value, negatives included, falls
        // to the last branch, which needs an AudioPlayerHandle and a String.
        when (caseId) {
            // The pending flag is cleared before deliver is called, so the sink already reads as
            // not pending while it handles the Uri.
            0 -> { val u = target as UriSink; val uri = payload as Uri; u.pending = false; u.deliver(uri) }
            1 -> { val entry = target as String; val task = payload as TaskCompletionSource<*>; FlutterFirebaseCorePlugin.k(task, entry) }
            2 -> { val app = target as FirebaseApp; val task = payload as TaskCompletionSource<*>; FlutterFirebasePluginRegistry.b(app, task) }
            3 -> { val w = target as FlutterFirebaseFirestorePlugin; val task = payload as TaskCompletionSource<*>; FlutterFirebaseFirestorePlugin.G(w, task) }
            4 -> { val x = target as Boolean; val result = payload as GeneratedAndroidFirebaseFirestore.Result; FlutterFirebaseFirestorePlugin.D(x, result) }
            5 -> { val u = target as JavaScriptChannel; val msg = payload as String; JavaScriptChannel.a(u, msg) }
            6 -> { val typefaceCompat = target as TypefaceReceiver; val typeface = payload as Typeface; typefaceCompat.onTypefaceReady(typeface) }
            7 -> { val g = target as ValueConsumer; g.accept(payload) }
            8 -> { val m = target as SourceHandler; m.handle(payload as MediaUpdate) }
            // The payload goes to success unchanged and may be null.
            9 -> { val cb = target as ResultReply; cb.result.success(payload) }
            10 -> {
                val n = target as CaptureResultDispatcher; val result = payload as TotalCaptureResult
                // Listeners that return true are gathered first and removed after the loop,
                // because removing from the HashSet while iterating it would throw
                // ConcurrentModificationException. If no listener returns true, the set stays as
                // it was.
                val set = hashSetOf<CaptureResultListener>()
                for (obj in (n.listeners as HashSet<CaptureResultListener>)) if (obj.onCaptureResult(result)) set.add(obj)
                if (set.isNotEmpty()) (n.listeners as HashSet<CaptureResultListener>).removeAll(set)
            }
            11 -> { val help = target as StateObserver; help.onState(payload as StateUpdate) }
            12 -> { val surface = target as Surface; val tex = payload as SurfaceTexture; surface.release(); tex.release() }
            // While the tag is still attached, its entry stays and is only marked inactive. The
            // entry is removed only once it is neither active nor attached. An unknown tag leaves
            // the map unchanged, yet the use cases are refreshed either way.
            13 -> { val n = target as CameraUnit; val tag = payload as String; n.debugLog("Use case $tag INACTIVE", null); val map = n.useCaseTable.states as LinkedHashMap<String, UseCaseAttachState>; if (map.containsKey(tag)) { val state = map.get(tag) as UseCaseAttachState; state.active = false; if (!state.attached) map.remove(tag) }; n.refreshUseCases() }
            14 -> { val opts = target as SessionStateHandler; opts.update(payload as SessionState) }
            // Each camera id becomes a single-id CameraIdentifier, so ids a and b give two
            // identifiers. On success the list is published with a null error, and the future
            // completes with the same list. On a CameraQueryException a null list is published
            // with a CameraLookupError, and the future fails with that error, so listeners and the
            // waiting future see the same outcome.
            15 -> { val c = target as CameraPresenceSource; val future = payload as Completer; try { val cameras = c.cameraManager.listCameraIds(); val refs = ArrayList<CameraIdentifier>(cameras.size); for (cam in cameras) refs.add(CameraIdentifier(arrayListOf(cam), null)); Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: ${refs.joinToString()}"); c.publish(refs, null); future.set(refs) } catch (e: CameraQueryException) { Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e); val err = CameraLookupError(e); c.publish(null, err); future.setException(err) } }
            // The stage is released and the holder's flag cleared before the writer is closed. A
            // holder with no writer skips the close.
            16 -> { val inner = target as ImageStage; val resources = payload as ValueHolder; inner.release(); (resources.value as AtomicBoolean).set(false); val writer = resources.item as ImageWriter?; if (writer != null) writer.close() }
            17 -> { val handler = target as TaggedHandler; val size = payload as FrameDimensions; (handler.source as VideoOutputBridge).videoListener.onVideoSizeChanged(size) }
            18 -> { val analytics = target as RendererEventRelay; val analyticsData = payload as PlayerSignal; EventUtil.dispatch(analytics.listener.player.eventTarget, analyticsData) }
            // The dimensions are stored on the player before event 25 is sent, so listeners that
            // read the player during the event see the new size.
            19 -> { val player = target as RendererEventRelay; val size = payload as FrameDimensions; val core = player.listener.player; core.frameDimensions = size; core.listeners.sendEvent(25, SizeChangeEvent(size)) }
            // The format is stored first, then an event with id 1017 is sent, stamped with the
            // collector's latest event time.
            20 -> { val session = target as RendererEventRelay; val ref = payload as Format; val core = session.listener.player; core.activeFormat = ref; val collector = core.analytics; collector.sendEvent(collector.latestEventTime(), 1017, EventAction(6)) }
            // The stamp is taken for the period currently being read, which is cast to PeriodId.
            // The active format is cleared only after event 1020 has been sent.
            21 -> { val handler = target as RendererEventRelay; val impl = payload as PlaybackCounters; synchronized(impl) {}; val core = handler.listener.player; val collector = core.analytics; val stamp = collector.eventTimeFor(collector.queueTracker.readingPeriod as PeriodId); collector.sendEvent(stamp, 1020, BoundEvent(25, stamp, impl)); core.activeFormat = null }
            // Passing false to jobFinished tells JobScheduler that the job need not be
            // rescheduled.
            22 -> { val state = target as JobInfoSchedulerService; val params = payload as JobParameters; state.jobFinished(params, false) }
            // The snapshot is taken from the source when the task runs, not when it is built.
            23 -> { val q = target as StateSource; (payload as StateSink).receive(q.snapshot()) }
            24 -> { val manager = target as LegacyRendererRelay; val player = payload as LegacyFrameSize; manager.listener.player.listeners.sendEvent(25, LegacySizeChangeEvent(player)) }
            // Unlike case 21, this path sends event 1020 but leaves the player's active format as
            // it is.
            25 -> { val manager = target as LegacyRendererRelay; val user = payload as LegacyPlaybackCounters; synchronized(user) {}; val session2 = manager.listener; val mediaCtx = session2.player.analytics; val stamp = mediaCtx.eventTimeFor(mediaCtx.queueTracker.readingPeriod as LegacyPeriodId); mediaCtx.sendEvent(stamp, 1020, LegacyBoundEvent(stamp, user, 12)) }
            26 -> // onComplete runs on every path, also when the report fails
                { val roomIdError = target as String; val onComplete = payload as (() -> Unit)?
                  try {
                    // The body holds a fixed event name and detail, a timestamp, the room id and
                    // the platform. A null onComplete is skipped.
                    val json = org.json.JSONObject()
                    json.put("event", "hangup_requested")
                    json.put("ts", app.call.CallEventsReporter.isoTimestamp())
                    json.put("roomId", roomIdError)
                    json.put("detail", "pre_answer_decline")
                    json.put("platform", "android")
                    // A system property overrides the endpoint, and the built-in default is used
                    // when it is unset. A malformed value throws here and is caught below.
                    val url = java.net.URL(System.getProperty("talvenex.events.url", "https://events.example/api/call/events"))
                    val conn = url.openConnection() as java.net.HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.setRequestProperty("User-Agent", "Demo-Android-Call/1.0")
                    conn.doOutput = true
                    // Connecting and each read give up after 8000 ms, so a stalled server blocks
                    // this thread for seconds, not indefinitely.
                    conn.connectTimeout = 8000
                    conn.readTimeout = 8000
                    try {
                      // Writing the body sends the request, and responseCode then waits for the
                      // status line.
                      conn.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                      val code = conn.responseCode
                      // A status from 200 to 299 reads the normal body. Anything else, such as
                      // 404, reads the error body, which may be null and is then skipped. The text
                      // read is discarded.
                      val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                      stream?.bufferedReader()?.use { r -> r.readText() }
                      Log.i("CallEventsReporter", "POST call/events hangup_requested roomId=$roomIdError http=$code")
                    } finally {
                      // disconnect runs whether or not the write or read throws, and the exception
                      // still reaches the outer catch.
                      conn.disconnect()
                    }
                  } catch (t: Exception) {
                    // Any Exception from building, sending or reading is logged here instead of
                    // thrown, so a failed report does not end the runnable with an error.
                    Log.e("CallEventsReporter", "POST hangup_requested failed roomId=$roomIdError", t)
                  } finally {
                    onComplete?.invoke()
                  }
            }
            27 ->
                { val roomIdError = target as String; val detail = payload as String
                  try {
                    val json = org.json.JSONObject()
                    // This is the same request as case 26, but with the ringing event and the
                    // detail taken from the payload. There is no completion callback.
                    json.put("event", "incoming_call_ringing")
                    json.put("ts", app.call.CallEventsReporter.isoTimestamp())
                    json.put("roomId", roomIdError)
                    json.put("detail", detail)
                    json.put("platform", "android")
                    val url = java.net.URL(System.getProperty("talvenex.events.url", "https://events.example/api/call/events"))
                    val conn = url.openConnection() as java.net.HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.setRequestProperty("User-Agent", "Demo-Android-Call/1.0")
                    conn.doOutput = true
                    conn.connectTimeout = 8000
                    conn.readTimeout = 8000
                    try {
                      conn.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
                      val code = conn.responseCode
                      val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                      stream?.bufferedReader()?.use { r -> r.readText() }
                      Log.i("CallEventsReporter", "POST call/events incoming_call_ringing roomId=$roomIdError http=$code")
                    } finally {
                      conn.disconnect()
                    }
                  } catch (t: Exception) {
                    Log.e("CallEventsReporter", "POST incoming_call_ringing failed roomId=$roomIdError", t)
                  }
            }
            // Emits on the host's global event stream, while the last branch emits the same
            // audio.onLog event on a single player handle's stream.
            28 -> { val player = target as AudioPluginHost; val msg = payload as String; val events = player.globalEvents; events.emit("audio.onLog", mapOf("value" to msg)) }
            else -> { val logger = target as AudioPlayerHandle; val msg = payload as String; logger.events.emit("audio.onLog", mapOf("value" to msg)) }
        }
    }
}
