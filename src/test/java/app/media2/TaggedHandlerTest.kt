/*
 * Drives TaggedHandler, whose constructor overloads and leading integers pick a behaviour: camera
 * manager and capture session compat, a wrapped media player, sound pools, retrying RPC streams, a
 * traced listener, HTTP/2 frame logging, media events, extractor loading, font results, surface
 * results, load-balancer state and request printing. Observations collect in shared lists. log
 * gets method names and arguments from record() proxies and other callbacks, started gets each
 * StreamListener a client starts, and delays gets the retry delays intercepted by a scheduler.
 * Work posted to the main looper only runs on idle(), so tests check state both before and after
 * posted tasks.
 */
package app.media2

import android.graphics.*
import android.hardware.camera2.*
import android.media.*
import android.media.AudioAttributes.*
import android.os.*
import android.util.Pair
import android.view.Surface
import androidx.concurrent.futures.*
import app.audio.AudioPluginHost
import audio.AudioContext
import buffer.*
import cameracompat.*
import common.SourceHolder
import fontresult.FontResult
import http2.*
import mediasource.*
import player.WrappedPlayer
import request.*
import rpc.*
import stream.*
import stream.CloseProgress.*
import stream.RetryingStream.*
import surface.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.InputStream
import java.lang.reflect.Proxy
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class TaggedHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val main = Handler(Looper.getMainLooper())
    private val log = ArrayList<Any?>()
    private val direct = Executor { it.run() }
    // UNAVAILABLE is the status the retry settings below treat as retryable.
    private val down = CallStatus("UNAVAILABLE", null, null)
    private val ok = CallStatus("OK", null, null)
    // Nanoseconds per second, used to read backoff values as whole seconds.
    private val sec = 1_000_000_000L
    // Requested retry delays, in milliseconds.
    private val delays = ArrayList<Long>()
    private val started = ArrayList<Any>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Logs call names (a close's status) and the two first arguments of index-first calls.
    private inline fun <reified T> record() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a ->
        log.add(if (m.name == "handleClose") a[0].toString() else m.name)
        // Only calls whose first argument is an Int also log their first two arguments, which is
        // how media event indexes reach the log.
        if (a?.get(0) is Int) log.addAll(a.take(2))
        // Returning null means record() only suits methods that return an object or Unit, since a
        // null for a primitive return fails on unboxing.
        null
    } as T

    // Retries are recorded and put off by a day.
    private fun stream(r: RetrySettings? = null, t: Throttle? = null) = RetryingStream({ Client() },
        record(), direct, direct, object : ScheduledThreadPoolExecutor(1) {
            override fun schedule(c: Runnable, d: Long, u: TimeUnit): ScheduledFuture<*> {
                delays.add(u.toMillis(d))
                return super.schedule(c, 1, TimeUnit.DAYS)
            }
        }, r, null, t)

    // Wraps a fresh Client as an attempt that has n previous attempts.
    private fun attempt(s: RetryingStream, n: Int = 0) = TaggedHandler(s, Attempt(Client(), n), 8, false)
    // Every close made through this helper uses the UNAVAILABLE status.
    private fun TaggedHandler.close(p: CloseProgress = PROCESSED, h: Headers = Headers()) = handleClose(down, p, h)

    // Each start adds its listener to started, so its size counts stream starts, retries included.
    inner class Client : rpc.internal.ClientStream { override fun start(l: StreamListener) { started.add(l) }; override fun cancel(s: CallStatus) {} }

    // An empty argument makes this constructor throw, which createExtractor is expected to
    // surface.
    class Reader(x: String) : extractor.ContainerReader { init { require(x.isNotEmpty()) } }

    @Implements(MediaPlayer::class)
    class SpeedShadow : ShadowMediaPlayer() {
        private var params = PlaybackParams()
        @Implementation protected fun getPlaybackParams() = params
        @Implementation protected fun setPlaybackParams(p: PlaybackParams) { params = p; if (p.speed > 0) start() }
    }

    @Test fun cameraManager() {
        shadowOf(ctx.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val state = ManagerCompatState(main)
        val h = TaggedHandler(ctx, state)
        assertNotNull(h.getCharacteristics("0"))
        // The executor argument only stores the runnable in started, so a size of 1 shows the open
        // handed one task to it.
        h.openCamera2("0", started::add, object : CameraDevice.StateCallback() {
            override fun onOpened(c: CameraDevice) {}; override fun onDisconnected(c: CameraDevice) {}
            override fun onError(c: CameraDevice, e: Int) {}
        }); idle()
        assertEquals(1, started.size)
        val cb = object : CameraManager.AvailabilityCallback() {}
        // A null executor is rejected.
        assertThrows(IllegalArgumentException::class.java) { h.registerAvailability(null, cb) }
        // Registering the same callback twice leaves a single wrapper in callbackMap.
        repeat(2) { h.registerAvailability(direct, cb) }
        val w = state.callbackMap.values.single() as AvailabilityWrapper
        h.unregisterAvailability(cb)
        // Unregistering disables that wrapper and removes it from the map.
        assertTrue(w.disabled && state.callbackMap.isEmpty())
    }

    @Test fun captureSession() {
        val s = object : CameraCaptureSession() {
            fun rec(c: CaptureCallback, h: Handler) = log.run { addAll(listOf(c, h)); size }
            override fun setRepeatingBurst(l: List<CaptureRequest>, c: CaptureCallback, h: Handler) = rec(c, h)
            override fun setRepeatingRequest(r: CaptureRequest, c: CaptureCallback, h: Handler) = rec(c, h)
            override fun captureBurst(l: List<CaptureRequest>, c: CaptureCallback, h: Handler) = rec(c, h)
            override fun capture(r: CaptureRequest, c: CaptureCallback, h: Handler) = 0
            override fun getDevice() = null; override fun getInputSurface() = null; override fun isReprocessable() = false
            override fun prepare(s: Surface) {}; override fun prepare(n: Int, s: Surface) {}; override fun tearDown(s: Surface) {}
            override fun finalizeOutputConfigurations(l: List<android.hardware.camera2.params.OutputConfiguration>) {}
            override fun stopRepeating() {}; override fun abortCaptures() {}; override fun close() {}
        }
        val (h, cb) = TaggedHandler(s, SessionHandlerHolder(main)) to object : CameraCaptureSession.CaptureCallback() {}
        val (ex, r) = util.HandlerExecutor(main) to org.robolectric.shadow.api.Shadow.newInstanceOf(CaptureRequest::class.java)
        // Each fake call returns the log size after adding its callback and handler, so 2, 4 and 6
        // show one pair recorded per call, in call order.
        assertEquals(listOf(2, 4, 6), listOf(h.repeatingBurst(listOf(), ex, cb), h.repeatingRequest(r, ex, cb), h.captureBurst2(listOf(), ex, cb)))
        // All three calls received the holder's main handler, and each got its own
        // CaptureCallbackWrapper, so there are 3 distinct wrappers.
        assertEquals(listOf(main, main, main, 3), log.filterIsInstance<Handler>() + log.filterIsInstance<CaptureCallbackWrapper>().toSet().size)
    }

    @Config(shadows = [SpeedShadow::class])
    @Test fun audioPlayer() {
        // Source a reports 5000 ms and b reports 0.
        for ((n, d) in listOf("a" to 5000, "b" to 0)) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(n), ShadowMediaPlayer.MediaInfo(d, 0))
        // The rate is set before any source and is expected to show up as speed 1.5 once playback
        // starts.
        val h = TaggedHandler(WrappedPlayer(WrappedPlayer.Ref(ctx), { _, _ -> }, AudioContext(USAGE_MEDIA, CONTENT_TYPE_MUSIC, false)).apply { rate = 1.5f })
        val mp = h.extra as MediaPlayer
        h.setSource { it.setDataSource("a") }; h.prepareAsync2(); idle(); h.start()
        assertTrue(h.isPlaying2() && mp.playbackParams.speed == 1.5f && h.getDuration() == 5000)
        // Looping and the seek apply while paused, and idle lets the seek complete.
        h.pause(); h.setLooping(true); h.seekTo2(1000); idle()
        assertTrue(mp.isLooping && !h.isPlaying2() && h.getCurrentPosition() == 1000)
        h.setSource { it.setDataSource("b") }; h.prepareAsync2(); idle()
        // A zero-length source counts as having no duration.
        assertTrue(h.hasNoDuration())
        // Switching to this alarm context is expected to leave a wake lock acquired.
        h.applyAttributes(AudioContext(USAGE_ALARM, CONTENT_TYPE_SONIFICATION, true))
        assertNotNull(ShadowPowerManager.getLatestWakeLock())
        h.release(); assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).state)
    }

    @Test fun soundPools() {
        val h = TaggedHandler(AudioPluginHost(main) { _, a -> log.add(a["value"]) })
        // The two media requests share one pool and the alarm gets a second, so the map holds 2.
        // Exactly two messages are logged, and the first reports a pool creation.
        for (u in listOf(USAGE_MEDIA, USAGE_MEDIA, USAGE_ALARM)) h.getOrCreatePool(AudioContext(u, CONTENT_TYPE_MUSIC, false))
        idle(); assertEquals(listOf(2, 2), listOf((h.extra as Map<*, *>).size, log.size))
        assertTrue("${log[0]}".startsWith("Create SoundPool with"))
    }

    @Test fun retryingOnlyWinnerNotifies() {
        // Tokens start at 8000 below the 10000 cap.
        val t = Throttle(10000, 3000).apply { tokenCount.set(8000) }
        val (a, b) = stream(t = t).let { listOf(attempt(it, 2), attempt(it)) }
        val lost = object : InputStream() { override fun read() = -1; override fun close() { log.add("closed") } }
        val msgs = { listOf(lost, null).iterator().let { i -> messages.MessageSource { i.next() } } }
        // Sending a message before writeHeaders is expected to throw.
        assertThrows(IllegalStateException::class.java) { a.sendMessage(msgs()) }
        // The attempts header carries this attempt's previous-attempt count.
        assertEquals("2", Headers().also { a.writeHeaders(it) }.get(ATTEMPTS_KEY))
        b.writeHeaders(Headers()); b.sendMessage(msgs())
        a.sendMessage(msgs()); a.flush()
        // Tokens are expected at the 10000 cap by this point.
        assertEquals(10000, t.tokenCount.get())
        a.handleClose(ok, PROCESSED, Headers()); a.flush()
        // Just one writeHeaders, sendMessage and flush reach the listener, one message stream is
        // closed unread, and the OK close is forwarded once.
        assertEquals(listOf("writeHeaders", "closed", "sendMessage", "flush", "OK"), log)
    }

    @Test fun retryOnClose() {
        val a = attempt(stream(), 1)
        // Three closes lead to only two restarts, both keeping previousAttempts at 1. The log's
        // first UNAVAILABLE is the close that was passed on.
        for (p in listOf(MISCARRIED, REFUSED, REFUSED)) a.close(p)
        assertEquals(listOf(1, 1), started.map { ((it as TaggedHandler).source as Attempt).previousAttempts })
        // With transparentRetries preset to 1000, a miscarried close ends the call with the
        // INTERNAL status seen in the log.
        attempt(stream().apply { transparentRetries.set(1000) }).close(MISCARRIED)
        val s = stream(RetrySettings(5, sec, 3 * sec, 2.0, listOf("UNAVAILABLE")))
        // Backoff grows by 2.0 and is capped at 3 s: 1 s becomes 2 s, then 4 s capped to 3 s, then
        // 6 s capped to 3 s.
        assertEquals(listOf(2L, 3L, 3L), (0..2).map { attempt(s, it).close(); s.nextBackoffNanos / sec })
        // A pushback of 200 ms sets the next delay to exactly 200 and resets the backoff to its 1
        // s initial value.
        attempt(s, 3).close(h = Headers().apply { put(PUSHBACK_KEY, "200") })
        assertEquals(sec, s.nextBackoffNanos)
        // Each backoff delay falls below the backoff then in force (1 s, 2 s, 3 s), while the
        // pushback delay is exact.
        assertTrue(delays[0] < 1000 && delays[1] < 2000 && delays[2] < 3000 && delays[3] == 200L)
        // Both closes are expected to reach the listener instead of retrying.
        attempt(s, 4).close(); attempt(stream(RetrySettings(5, sec, sec, 1.0, listOf("UNAVAILABLE")), t = Throttle(2000, 100))).close()
        assertEquals(listOf("UNAVAILABLE", "INTERNAL: Too many transparent retries. Might be a bug in gRPC") + List(2) { "UNAVAILABLE" }, log)
    }

    @Test fun tracedListener() {
        var n = 0
        // n becomes 11, showing the +1 hook and the +10 hook each ran once.
        val h = TaggedHandler(6, record<StreamListener>(), TracedTransport(TracedTransport.Owner(TracedTransport.Calls({ n++ }, { n += 10 }))))
        h.writeHeaders(Headers()); h.handleClose(ok, PROCESSED, Headers()); h.close()
        // close() after the OK close still forwards an UNAVAILABLE close.
        assertEquals(listOf(11, "writeHeaders", "OK", "UNAVAILABLE"), listOf(n) + log)
    }

    @Test fun frameLog() {
        val h = TaggedHandler(0)
        val logger = h.source as java.util.logging.Logger
        // The filter records each message and suppresses output. At the default level a FINE
        // record fails the level check before any filter is consulted, so this first ping leaves
        // no entry.
        logger.setFilter { log.add(it.message); false }; h.logPing(0, 7)
        logger.level = java.util.logging.Level.FINE
        // A 65-byte payload prints only 64 bytes, followed by an ellipsis.
        h.logGoAway(1, 3, ErrorKind.CANCEL, ByteData(ByteArray(65) { 1 }))
        h.logData(0, 5, DataBuffer().apply { write(ByteData(byteArrayOf(10, 11))) }, 2, true)
        h.logPing(0, 7)
        // Settings added out of order print in ascending id order.
        h.logSettings(0, SettingsTable().apply { set(4, 65535); set(1, 4096) })
        // The logger is shared, so its filter and level are restored.
        logger.filter = null; logger.level = null
        assertEquals(listOf("OUTBOUND GO_AWAY: lastStreamId=3 errorCode=CANCEL length=65 bytes=" + "01".repeat(64) + "...",
            "INBOUND DATA: streamId=5 endStream=true length=2 bytes=0a0b",
            "INBOUND PING: ack=false bytes=7",
            "INBOUND SETTINGS: ack=false settings={HEADER_TABLE_SIZE=4096, INITIAL_WINDOW_SIZE=65535}"), log)
    }

    @Test fun splitter() {
        // Adjacent separators yield an empty element, and the returned list is unmodifiable.
        val parts = TaggedHandler.forChar(',').splitToList("a,,b")
        assertEquals(listOf("a", "", "b"), parts)
        assertThrows(UnsupportedOperationException::class.java) { (parts as MutableList<String>).add("c") }
    }

    @Test fun mediaEvents() {
        // The holder's index offset of 5 turns window 2 into 7 and window 3 into 8, and period
        // uids become pairs with the holder's id.
        val h = TaggedHandler(7, SourceHolder("p").apply { indexOffset = 5; periodIds.add(PeriodKey("x", 9)) }, playback.EventDispatcher(dispatch.HandlerWrapper(main), record<MediaEventListener>()))
        h.notifyLoadStarted(2, PeriodKey("c", 9), LoadInfo(), MediaData())
        h.notifyDownstreamCompleted(1, PeriodKey("c", 4), MediaData())
        h.notifyDownstreamStarted(3, null, MediaData())
        // Events are posted to the main handler, so none arrive until idle. The completed event
        // for window 1 is not expected at all.
        assertTrue(log.isEmpty()); idle()
        assertEquals(listOf("notifyLoadStarted", 7, Pair.create("p", "c"), "notifyDownstreamStarted", 8, null), log.map { (it as? PeriodKey)?.uid ?: it })
    }

    @Test fun extractor() {
        val found = io.flutter.embedding.engine.ExtensionLoader(Reader::class.java.name, String::class.java)
        assertTrue(TaggedHandler(found).createExtractor("x") is Reader)
        // The empty-string constructor failure is rethrown as IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaggedHandler(found).createExtractor("") }
        val missing = TaggedHandler(io.flutter.embedding.engine.ExtensionLoader("no.Such"))
        // For a class that cannot be found, createExtractor returns null.
        assertEquals(listOf(null, "true"), listOf(missing.createExtractor(), "${missing.extra}"))
    }

    @Test fun fontResult() {
        val holder = fonts.TypefaceHolder().apply { loaded = androidx.appcompat.widget.TypefaceLoadedCallback { log.add(it) }; failed = java.util.function.IntConsumer { log.add(it) } }
        val queue = ArrayList<Runnable>()
        val h = TaggedHandler(1, holder, serialexec.SerialExecutor { queue.add(it) })
        // Both results go through the serial executor, and nothing reaches the holder until its
        // queued tasks run.
        h.dispatchResult(FontResult(0, Typeface.DEFAULT)); h.dispatchResult(FontResult(-3, null))
        assertTrue(log.isEmpty())
        while (queue.isNotEmpty()) queue.removeAt(0).run()
        // Success delivers the typeface and the negative code goes to the failure consumer, in
        // dispatch order.
        assertEquals(listOf(Typeface.DEFAULT, -3), log)
    }

    @Test fun surfaceResults() {
        val surface = Surface(SurfaceTexture(0))
        // Under kind 0, success releases the surface, so it is no longer valid.
        TaggedHandler(0, surface, SurfaceTexture(1)).onSuccess(null)
        assertFalse(surface.isValid)
        val (cancelled, done) = List(2) { ResolvableFuture() }
        // Under kind 17, a cancellation failure cancels the future, while success completes the
        // other future.
        TaggedHandler(17, null, cancelled).onFailure(RequestCancelled())
        TaggedHandler(17, Completer(done), null).onSuccess(1)
        assertTrue(cancelled.isCancelled && done.isDone)
        val h = TaggedHandler(2, surface, functions.ResultConsumer { log.add((it as SurfaceResult).code) })
        // Under kind 2, success reports code 0 and cancellation reports 1. Any other failure
        // throws instead.
        h.onSuccess(null); h.onFailure(RequestCancelled())
        assertThrows(IllegalStateException::class.java) { h.onFailure(Exception()) }
        assertEquals(listOf(0, 1), log)
    }

    @Test fun stateHolder() {
        val holder = balancer.StateHolder()
        val h = TaggedHandler(1, StateListener { log.add(it) }, holder)
        val (a, b) = List(2) { StateInfo() }
        // While suppressed, the state still lands in holder.lastState but is not passed to the
        // listener.
        h.setOptions(a); holder.suppressed = true; h.setOptions(b)
        assertSame(b, holder.lastState)
        assertEquals(listOf(a), log)
    }

    @Test fun request() {
        val h = TaggedHandler(RequestBuilder().apply { url = Url("https://x/y"); headers.add("k") })
        // toString shows only the url. Headers are left out.
        assertEquals("Request{url=https://x/y}", "$h")
    }
}
