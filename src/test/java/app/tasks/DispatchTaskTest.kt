/*
 * Robolectric tests drive DispatchTask, which takes a case number, a target and a payload, and
 * check what each case hands to its target or changes when run() is called. Most targets append to
 * the shared list got, so the assertions compare both the values and their order. relay() builds a
 * PlayerCore whose listener and analytics callbacks also record the player state at send time,
 * which shows whether state changed before or after an event went out. JUnit creates a new
 * instance for each test, so got and core start fresh every time.
 */
package app.tasks

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.graphics.Typeface
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.Surface
import androidx.appcompat.widget.ValueHolder
import androidx.concurrent.futures.Completer
import androidx.media3.common.Format
import app.analytics.*
import app.audio.AudioPluginHost
import app.audioplayer.AudioPlayerHandle
import app.channel.ResultReply
import app.compat.*
import app.core.*
import app.events.BoundEvent
import app.legacydecoder.LegacyPlaybackCounters
import app.legacyplayer.*
import app.legacyrenderer.*
import app.legacysource.LegacyPeriodId
import app.media.FrameDimensions
import app.media2.*
import app.mediaitem.MediaUpdate
import app.player.*
import app.renderer.*
import app.source.*
import app.usecase.*
import app.video.VideoOutputBridge
import audio.AudioContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.firestore.*
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.TotalCaptureResultBuilder

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Every value the targets receive, in arrival order; an extra, missing or reordered delivery
     * fails the whole-list comparisons.
     */
    private val got = mutableListOf<Any?>()

    /**
     * Builds a new DispatchTask for each call and runs it on the calling thread, so its effects
     * can be asserted as soon as this returns.
     */
    private fun run(case: Int, target: Any?, payload: Any?) = DispatchTask(case, target, payload).run()

    private lateinit var core: PlayerCore

    // A player whose event target, listeners and analytics record into got, the last two with the player state at send time.
    private fun relay(): RendererEventRelay {
        // The lambdas read core as a property when they are called, not when they are created, so
        // they can use it although core is assigned only after the constructor returns. Listener
        // entries are [id, event, frameDimensions] and analytics entries are [period, id, event,
        // activeFormat].
        core = PlayerCore({ got += it }, { id, e -> got.add(listOf(id, e, core.frameDimensions)) },
            AnalyticsCollector(QueueTracker(PeriodId())) { t, id, e -> got.add(listOf(t.period, id, e, core.activeFormat)) })
        return RendererEventRelay(RelayListener(core))
    }

    @Test fun case0ClearsPendingBeforeDelivery() {
        val uri = Uri.parse("content://media/1")
        lateinit var sink: UriSink
        // lateinit lets the callback read sink.pending from inside the lambda passed to sink's own
        // constructor, so the recorded flag is the value seen during delivery.
        sink = UriSink { got.add(listOf(it, sink.pending)) }
        sink.pending = true
        run(0, sink, uri)
        // false in the pair proves case 0 resets pending before it hands the Uri over.
        assertEquals(listOf(listOf(uri, false)), got)
    }

    @Test fun cases1to5HandOffToPlugins() {
        val app = FirebaseApp(); val plugin = FlutterFirebaseFirestorePlugin()
        val tasks = List(3) { TaskCompletionSource<Any>() }
        // Cases 1 to 3 complete the given task source with the target itself.
        run(1, "[DEFAULT]", tasks[0]); run(2, app, tasks[1]); run(3, plugin, tasks[2])
        // Case 4 passes the target, not the payload, to the Result callback, while case 5 sends
        // the payload string to the channel.
        run(4, true, GeneratedAndroidFirebaseFirestore.Result { got += it })
        run(5, JavaScriptChannel { got += it }, "hi")
        assertEquals(listOf("[DEFAULT]", app, plugin), tasks.map { it.task.getNow(null) })
        assertEquals(listOf(true, "hi"), got)
    }

    @Test fun cases6to9DeliverPayloads() {
        val update = MediaUpdate()
        run(6, app.fonts.TypefaceReceiver { got += it }, Typeface.DEFAULT)
        // Case 7 forwards a null payload unchanged, so the null in the expected list is a
        // delivered value.
        run(7, app.playback.ValueConsumer { got += it }, null)
        run(8, SourceHandler { got += it }, update)
        // Case 9 calls success with null; wrapping the result in listOf keeps this entry distinct
        // from case 7's bare null.
        run(9, ResultReply(object : MethodChannel.Result {
            override fun success(result: Any?) { got.add(listOf(result)) }
            override fun notImplemented() {}
        }), null)
        assertEquals(listOf(Typeface.DEFAULT, null, update, listOf(null)), got)
    }

    @Test fun case10ListenerReturningTrueFiresOnce() {
        val d = CaptureResultDispatcher(); val result = TotalCaptureResultBuilder.newBuilder().build()
        d.listeners += listOf(CaptureResultListener { got += "once"; true }, CaptureResultListener { got += "keep"; false })
        // The first listener returns true and the second false. After two dispatches the first has
        // run once and the second twice, giving three entries, and only the second is still
        // registered.
        run(10, d, result); run(10, d, result)
        assertEquals(3, got.size); assertEquals(1, got.count { it == "once" }); assertEquals(1, d.listeners.size)
    }

    @Test fun cases11_12_14PassStateAndReleaseSurface() {
        val update = StateUpdate(); val state = SessionState(); val tex = SurfaceTexture(0); val surface = Surface(tex)
        run(11, StateObserver { got += it }, update); run(14, SessionStateHandler { got += it }, state)
        // Case 12 takes the Surface as target and its SurfaceTexture as payload; isValid turning
        // false shows the surface was released.
        run(12, surface, tex)
        assertEquals(listOf(update, state), got); assertFalse(surface.isValid)
    }

    @Test fun case13DropsOnlyDetachedAndAlwaysRefreshes() {
        val unit = CameraUnit(); val states = unit.useCaseTable.states
        states["a"] = UseCaseAttachState(true, false); states["b"] = UseCaseAttachState(true, true); states["c"] = UseCaseAttachState(true, true)
        // "a" is inactive, so case 13 removes it; "b" is active, so it is kept but marked
        // inactive, which leaves only "c" running.
        run(13, unit, "a"); run(13, unit, "b")
        assertEquals(setOf("b", "c"), states.keys); assertFalse(states["b"]!!.active); assertEquals(setOf("c"), unit.runningUseCases)
        // An unknown id changes no entry, yet the running set is still recomputed and picks up b's
        // reactivation.
        states["b"]!!.active = true; run(13, unit, "x")
        assertEquals(setOf("b", "c"), unit.runningUseCases)
    }

    @Test fun case15PublishesCamerasOrErrorBeforeCompleting() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        val future = CompletableFuture<Any>()
        // The listener records whether the future is already done when it fires; false proves the
        // list is published before the completer finishes.
        run(15, CameraPresenceSource(CameraManagerCompat(manager)) { l, e -> got.add(listOf(l, e, future.isDone)) }, Completer(future))
        // Each camera id becomes its own CameraIdentifier with a one-element list and a null
        // second field, in the order the cameras were added.
        val ids = listOf(CameraIdentifier(listOf("0"), null), CameraIdentifier(listOf("1"), null))
        assertEquals(listOf(listOf(ids, null, false)), got); assertEquals(ids, future.get())

        // A throwing listCameraIds sends case 15 down its failure path: the listener gets a
        // CameraLookupError wrapping the thrown exception, and the future completes exceptionally.
        val failing = object : CameraManagerCompat(manager) { override fun listCameraIds() = throw CameraQueryException(Exception("down")) }
        val failed = CompletableFuture<Any>()
        run(15, CameraPresenceSource(failing) { _, e -> got += e }, Completer(failed))
        val err = got.last() as CameraLookupError
        assertTrue(err.cause is CameraQueryException); assertTrue(failed.isCompletedExceptionally)
    }

    @Test fun case16ReleasesStageThenClearsBusyFlag() {
        // The holder's value is replaced by the busy flag, which case 16 reads from the payload.
        val res = ValueHolder(20); val busy = AtomicBoolean(true); res.value = busy
        run(16, ImageStage { got += busy.get() }, res)
        // true means the stage was released while the flag was still set; the flag is cleared only
        // after that.
        assertEquals(listOf(true), got); assertFalse(busy.get())
    }

    @Test fun cases17to21PlayerEvents() {
        val size = FrameDimensions(); val signal = PlayerSignal(); val format = Format(); val counters = PlaybackCounters()
        val r = relay(); val period = core.analytics.queueTracker.readingPeriod
        // Case 17 hands the frame size to the bridge wrapped in the TaggedHandler.
        run(17, TaggedHandler(0, VideoOutputBridge { got += it }, null), size)
        // The constructor without a case number sends the reuse-evaluation event and produces the
        // third listener or analytics entry.
        run(18, r, signal); run(19, r, size); DispatchTask(r, format, ReuseEvaluation()).run(); run(21, r, counters)
        // The first two entries are the direct deliveries of cases 17 and 18; the rest are
        // listener and analytics lists in dispatch order.
        val (e19, e20, e21) = got.drop(2).map { it as List<*> }
        assertEquals(listOf(size, signal), got.take(2))
        // Case 19 reports id 25 with a SizeChangeEvent, and frameDimensions already equal the new
        // size at send time.
        assertEquals(listOf(25, size), listOf(e19[0], e19[2])); assertSame(size, (e19[1] as SizeChangeEvent).size)
        // The reuse entry carries the reading period, id 1017, an EventAction of kind 6, and the
        // new format already set as active.
        assertEquals(listOf(period, 1017, format), listOf(e20[0], e20[1], e20[3])); assertEquals(6, (e20[2] as EventAction).kind)
        val bound = e21[2] as BoundEvent
        assertEquals(listOf(period, 1020, format), listOf(e21[0], e21[1], e21[3])); assertEquals(listOf(25, period), listOf(bound.kind, bound.time.period))
        // The event still saw the format, yet activeFormat is null afterwards, so case 21 clears
        // it only after sending.
        assertSame(counters, bound.counters); assertNull(core.activeFormat)
    }

    @Test fun cases24_25LegacyEvents() {
        val legacy = LegacyRendererRelay(relay().listener); val format = Format(); val size = LegacyFrameSize()
        val counters = LegacyPlaybackCounters(); val period = LegacyPeriodId()
        // Seeding the format and reading period lets the legacy events show what they read from
        // the core.
        core.activeFormat = format; core.analytics.queueTracker.readingPeriod = period
        run(24, legacy, size); run(25, legacy, counters)
        val (e24, e25) = got.map { it as List<*> }
        assertEquals(25, e24[0]); assertSame(size, (e24[1] as LegacySizeChangeEvent).size)
        val bound = e25[2] as LegacyBoundEvent
        assertEquals(listOf(period, 1020, format), listOf(e25[0], e25[1], e25[3])); assertEquals(listOf(12, period), listOf(bound.kind, bound.time.period))
        // Unlike case 21, case 25 leaves activeFormat in place, and its bound event has kind 12
        // instead of 25.
        assertSame(counters, bound.counters); assertSame(format, core.activeFormat)
    }

    @Test fun case22FinishesWithoutRescheduleAnd23HandsSnapshot() {
        val service = object : JobInfoSchedulerService() {
            override fun onStartJob(params: JobParameters) = true
            override fun onStopJob(params: JobParameters) = false
        }
        run(22, service, JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        // Case 22 marks the job finished and asks for no reschedule.
        assertTrue(shadowOf(service).isJobFinished); assertFalse(shadowOf(service).isRescheduleNeeded)
        // Case 23 takes a snapshot from the source and passes it to the sink.
        run(23, app.audiostate.StateSource { "snap" }, app.statesink.StateSink { got += it })
        assertEquals(listOf("snap"), got)
    }

    @Test fun case28AndAboveEmitAudioLog() {
        val host = AudioPluginHost(Handler(Looper.getMainLooper())) { n, a -> got.add(listOf("host", n, a)) }
        TaggedHandler(host).getOrCreatePool(AudioContext(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_MUSIC, false))
        // The host's log reaches got only after the main looper is drained, so it comes before the
        // player's entry.
        ShadowLooper.idleMainLooper()
        // Case 29 sends the payload to the player under audio.onLog, inside a map with the key
        // value.
        run(29, AudioPlayerHandle { n, a -> got.add(listOf("player", n, a)) }, "m")
        val log = got[0] as List<*>
        assertEquals(listOf("host", "audio.onLog"), log.take(2)); assertTrue((log[2] as Map<*, *>)["value"].toString().startsWith("Create SoundPool with "))
        assertEquals(listOf("player", "audio.onLog", mapOf("value" to "m")), got[1])
    }
}
