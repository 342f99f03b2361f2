/*
 * Acts as a multi-role adapter: the integer kind fixed at construction picks the role, and two
 * untyped slots, source and extra, hold the collaborators that each role casts back to its own
 * type. The roles are a MediaPlayer-backed player backend, Camera2 manager and capture-session
 * helpers, surface and future callbacks, an HTTP/2 frame logger over java.util.logging, a
 * retrying-stream listener, media-source event forwarding, a SoundPool cache, an extension loader
 * and a single-character splitter. Each method assumes the instance was built by the constructor
 * that stores its matching types, so a call meant for another role fails at its first cast. Shared
 * mutable state lives mostly inside the held objects, such as the RetryingStream's lock-guarded
 * state, the AtomicInteger token count and the camera callback map.
 */
package app.media2

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.PowerManager
import android.util.Pair
import android.view.Surface
import androidx.appcompat.app.RetryPlan
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import audio.AudioContext
import app.audio.AudioPluginHost as PluginHost
import balancer.StateHolder
import futures.internal.DispatchRunnable
import futures.internal.FutureCallback as ResultCallback
import cameracompat.AvailabilityWrapper
import cameracompat.CameraAccessFailure
import cameracompat.ManagerCompatState
import cameracompat.SessionHandlerHolder as SessionState
import common.LoadEventTask
import common.MediaDataTask
import common.SourceHolder
import common.SplitStrategy
import connection.ClientConnection
import connection.SettingId
import contracts.Extension
import decoder.DecoderSource
import dispatch.HandlerWrapper
import extractor.ContainerReader
import buffer.ByteData
import buffer.DataBuffer
import fonts.TypefaceHolder as FontCallback
import fontresult.FontResult
import futures.RetryFuture
import http2.ErrorKind
import http2.SettingsTable
import httpcore.HeaderValues
import logging.FrameDirection
import mediasource.LoadInfo
import mediasource.MediaData
import mediasource.MediaEventListener
import mediasource.PeriodKey
import messages.MessageSource
import objects.Descriptions
import playback.EventDispatcher
import playback.LoadErrorTask
import player.BufferingListener
import player.CompletionListener
import player.ErrorListener
import player.LoadCompleteListener
import player.PlayerBackend
import player.PoolHolder
import player.PreparedListener
import player.SeekCompleteListener
import player.WrappedPlayer
import playersource.PlayerSource
import functions.ResultConsumer
import preconditions.StateCheck
import quirks.QuirkRegistry
import request.RequestBuilder
import request.Url
import rpc.CallStatus
import rpc.Headers
import rpc.StateInfo
import rpc.StateListener
import rpc.StatusFailure
import runtime.FontFailureTask
import stream.Attempt
import stream.AttemptStarter
import stream.CloseProgress
import stream.Counter
import stream.ListenerEventTask
import stream.ListenerTask
import stream.RetryingStream
import stream.StreamListener
import stream.StreamUtils
import stream.TracedTransport
import surface.RequestCancelled
import surface.SurfaceResult
import tagged.TaggedValue
import app.tasks.DispatchTask as TaggedTask
import text.EmptyMatcher
import text.SingleCharMatcher
import text.SplitIterator
import checks.Checks
import util.HandlerExecutor
import serialexec.SerialExecutor
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

// One class serves several roles; kind selects which one an instance plays.
open class TaggedHandler : ResultCallback<Any?>, StreamListener, PlayerBackend, MediaEventListener, Extension,
    StateListener {
    /**
     * Role tag read by onFailure, onSuccess, writeHeaders, sendMessage, flush, handleClose and
     * toString to pick a branch; the typed constructors fix it, for example 13 for the MediaPlayer
     * role and 5 for the camera manager role.
     */
    val kind: Int
    /**
     * Primary collaborator whose type depends on the role, such as CameraManager, Logger, Attempt,
     * WrappedPlayer or SourceHolder; the DecoderSource constructor leaves it null.
     */
    var source: Any? = null
    /**
     * Secondary collaborator cast without checks by every role method, such as the MediaPlayer,
     * ManagerCompatState, RetryingStream, logging Level or the SoundPool map.
     */
    val extra: Any?

    constructor(kind: Int, source: Any?, extra: Any?) {
        this.kind = kind
        this.source = source
        this.extra = extra
    }

    /**
     * The argument order differs from the three-argument constructor: extra comes first, and
     * forChar builds its splitter through this one.
     */
    constructor(extra: Any?, source: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.extra = extra
        this.source = source
    }

    /**
     * Creates a fresh MediaPlayer as extra and routes its prepared, completion, seek, error and
     * buffering events to the WrappedPlayer through listener objects, with audio attributes taken
     * from the wrapper's AudioContext.
     */
    constructor(wrapped: WrappedPlayer) {
        this.kind = 13
        this.source = wrapped

        val player = MediaPlayer()
        player.setOnPreparedListener(PreparedListener(wrapped))
        player.setOnCompletionListener(CompletionListener(wrapped))
        player.setOnSeekCompleteListener(SeekCompleteListener(wrapped))
        player.setOnErrorListener(ErrorListener(wrapped))
        player.setOnBufferingUpdateListener(BufferingListener(wrapped))
        player.setAudioAttributes(wrapped.audioContext.toAudioAttributes())

        this.extra = player
    }

    /**
     * The counter in extra starts at zero.
     */
    constructor(executor: HandlerExecutor) {
        this.kind = 1
        this.source = executor
        this.extra = AtomicInteger(0)
    }

    /**
     * Keeps the URL for toString and copies the builder's headers into a HeaderValues.
     */
    constructor(builder: RequestBuilder) {
        this.kind = 12
        this.source = builder.url
        val headers = builder.headers
        this.extra = HeaderValues(headers)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 19 gets two AtomicLong counters; every other kind becomes the frame logger, with
        // Level.FINE in extra and the ClientConnection class logger in source, which isLoggable2
        // and every log method cast back.
        when (kind) {
            19 -> {
                this.source = AtomicLong()
                this.extra = AtomicLong()
            }

            else -> {
                val level = Level.FINE
                val logger = Logger.getLogger(ClientConnection::class.java.name)
                Checks.checkNotNull(level, "level")
                this.extra = level
                Checks.checkNotNull(logger, "logger")
                this.source = logger
            }
        }
    }

    /**
     * The session handles capture calls, and the state supplies the handler on which the framework
     * delivers capture callbacks.
     */
    constructor(session: CameraCaptureSession, state: SessionState) {
        this.kind = 4
        this.source = session
        this.extra = state
    }

    constructor(context: Context, state: ManagerCompatState) {
        this.kind = 5
        // Looks up CameraManager through the "camera" system service; the state carries the
        // callback handler and the availability-callback map.
        this.source = context.getSystemService("camera") as CameraManager
        this.extra = state
    }

    constructor(value: String) {
        this.kind = 11
        // The registry lookup result is cast to a nullable type, so a missing quirk leaves source
        // null.
        this.source = QuirkRegistry.quirks.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        this.extra = TaggedValue(value, 6)
    }

    constructor(host: PluginHost) {
        this.kind = 14
        this.source = host
        // Starts empty and is filled by getOrCreatePool, one PoolHolder per distinct
        // AudioAttributes.
        this.extra = HashMap<AudioAttributes, PoolHolder>()
    }

    constructor(decoderSource: DecoderSource) {
        this.kind = 3
        this.extra = decoderSource
    }

    /**
     * The flag starts false and becomes true once the extension class is found missing, after
     * which createExtractor no longer asks the loader.
     */
    constructor(loader: io.flutter.embedding.engine.ExtensionLoader) {
        this.kind = 9
        this.source = loader
        this.extra = AtomicBoolean(false)
    }

    /**
     * Valid only for the camera-manager role; CameraAccessException is rethrown as
     * CameraAccessFailure so callers catch one failure type.
     */
    fun getCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (source as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    companion object {

        @JvmStatic
        fun forChar(c: Char): TaggedHandler {
            val matcher = SingleCharMatcher(c)
            return TaggedHandler(SplitStrategy(matcher, 6), EmptyMatcher.INSTANCE, 16, false)
        }

        @JvmStatic
        fun bufferPreview(buffer: DataBuffer): String {
            val length = buffer.size
            if (length <= 64L) {
                return buffer.readAll().hex()
            }
            return buffer.read(Math.min(length, 64L).toInt()).hex() + "..."
        }
    }

    /**
     * Hands a font result to the callback on the serial executor rather than on the calling
     * thread, so callbacks keep their submission order.
     */
    fun dispatchResult(result: FontResult) {
        val executor = extra as SerialExecutor
        val callback = source as FontCallback
        val status = result.status
        // Status 0 means success and carries a typeface; any other status is passed unchanged to
        // FontFailureTask.
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(DispatchRunnable(6, callback, typeface))
            return
        }
        executor.execute(FontFailureTask(callback, status))
    }

    @Throws(CameraAccessFailure::class)
    fun openCamera2(
        cameraId: String,
        executor: Executor,
        callback: CameraDevice.StateCallback
    ) {
        // The framework calls the wrapper on the state's handler; the wrapper receives the
        // caller's executor and callback.
        val wrapper = CameraStateCallbackWrapper(executor, callback)
        val state = extra as ManagerCompatState
        try {
            (source as CameraManager).openCamera(cameraId, wrapper, state.handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessFailure(e)
        }
    }

    /**
     * A null executor is rejected before any shared state is touched.
     */
    fun registerAvailability(
        executor: Executor?,
        callback: CameraManager.AvailabilityCallback
    ) {
        if (executor == null) {
            throw IllegalArgumentException("executor was null")
        }
        val state = extra as ManagerCompatState

        // Under the map's lock, one AvailabilityWrapper is kept per callback, so registering the
        // same callback twice passes the same wrapper to CameraManager and unregisterAvailability
        // can find it later.
        val wrapper = synchronized(state.callbackMap) {
            var existing = state.callbackMap.get(callback) as AvailabilityWrapper?
            if (existing == null) {
                existing = AvailabilityWrapper(executor, callback)
                state.callbackMap.put(callback, existing)
            }
            existing
        }
        (source as CameraManager).registerAvailabilityCallback(wrapper, state.handler)
    }

    /**
     * Returns the sequence id that CameraCaptureSession.setRepeatingBurst reports; capture
     * callbacks reach the caller through the wrapper on the state's handler.
     */
    @Throws(CameraAccessException::class)
    fun repeatingBurst(
        list: List<CaptureRequest>,
        executor: Executor,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapper = CaptureCallbackWrapper(executor, callback)
        val state = extra as SessionState
        return (source as CameraCaptureSession).setRepeatingBurst(list, wrapper, state.handler)
    }

    /**
     * Same wrapping as repeatingBurst, but for a single repeating request.
     */
    fun repeatingRequest(
        request: CaptureRequest,
        executor: HandlerExecutor,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapper = CaptureCallbackWrapper(executor, callback)
        val state = extra as SessionState
        return (source as CameraCaptureSession).setRepeatingRequest(request, wrapper, state.handler)
    }

    /**
     * A null or never-registered callback leaves wrapper null, and that null is passed on to
     * CameraManager as is.
     */
    fun unregisterAvailability(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityWrapper?
        if (callback != null) {
            val state = extra as ManagerCompatState
            wrapper = synchronized(state.callbackMap) {
                state.callbackMap.remove(callback) as AvailabilityWrapper?
            }
        } else {
            wrapper = null
        }
        if (wrapper != null) {
            // The disabled flag is set under the wrapper's own lock before the framework
            // unregisters it.
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }
        (source as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    /**
     * Submits a one-shot burst and returns its sequence id, with the same callback wrapping as the
     * repeating variants.
     */
    @Throws(CameraAccessException::class)
    fun captureBurst2(
        list: List<CaptureRequest>,
        executor: HandlerExecutor,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapper = CaptureCallbackWrapper(executor, callback)
        val state = extra as SessionState
        return (source as CameraCaptureSession).captureBurst(list, wrapper, state.handler)
    }


    /**
     * Playback position in milliseconds, as MediaPlayer reports it.
     */
    override fun getCurrentPosition(): Int? {
        return (extra as MediaPlayer).currentPosition
    }


    override fun onFailure(e: Throwable) {
        // Kind 0 treats any failure as a programming error and rethrows it wrapped; kind 17 and
        // the remaining kinds separate cancellation from other failures.
        when (kind) {
            0 -> {
                throw IllegalStateException(
                    "Future should never fail. Did it get completed by GC?",
                    e
                )
            }

            17 -> {
                if (e is RequestCancelled) {
                    // On cancellation the future is cancelled without interrupting, and the check
                    // requires cancel to succeed, which it cannot once the future is already done.
                    StateCheck.check((extra as androidx.concurrent.futures.ResolvableFuture).cancel(false), null)
                } else {
                    // Failures other than cancellation still complete the completer, with null.
                    StateCheck.check((source as androidx.concurrent.futures.Completer).set(null), null)
                }
            }

            else -> {
                // The default role accepts only cancellation and reports result code 1 together
                // with the surface, where success reports code 0.
                StateCheck.check(
                    e is RequestCancelled,
                    "Camera surface session should only fail with request cancellation."
                            + " Instead failed due to:\n" + e
                )
                (extra as ResultConsumer).accept(SurfaceResult(1, source as Surface))
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Once the future succeeds, the surface and its SurfaceTexture are both released.
            0 -> {
                (source as Surface).release()
                (extra as SurfaceTexture).release()
            }

            17 -> {
                // The check requires the completer to accept the value, so completing it twice
                // fails.
                StateCheck.check((source as androidx.concurrent.futures.Completer).set(null), null)
            }

            else -> {
                (extra as ResultConsumer).accept(SurfaceResult(0, source as Surface))
            }
        }
    }

    @Throws(CameraAccessFailure::class)
    fun getEmptySet(): Set<*> {
        return emptySet<Any>()
    }

    /**
     * Attributes are always applied, but a partial wake lock is requested only when stayAwake is
     * set, using the application context reached through the WrappedPlayer.
     */
    override fun applyAttributes(audioContext: AudioContext) {
        val player = extra as MediaPlayer
        player.setAudioAttributes(audioContext.toAudioAttributes())
        if (audioContext.stayAwake) {
            val context = (source as WrappedPlayer).ref.context
            player.setWakeMode(context.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }


    override fun setSource(source: PlayerSource) {
        // Resetting first returns the MediaPlayer to its idle state, where a new data source may
        // be set; without it, a second source on a prepared player would be rejected.
        this.reset()
        source.applyTo(extra as MediaPlayer)
    }

    override fun pause() {
        (extra as MediaPlayer).pause()
    }

    override fun stop() {
        (extra as MediaPlayer).stop()
    }

    /**
     * Both an unknown duration (null) and a zero duration count as no duration.
     */
    override fun hasNoDuration(): Boolean {
        val duration = getDuration()
        return duration == null || duration == 0
    }

    override fun getDuration(): Int? {
        val integer: Int = (extra as MediaPlayer).duration
        // MediaPlayer reports -1 when no duration is available, for example for live streams; that
        // value maps to null.
        return if (integer == -1) null else integer
    }

    override fun seekTo2(i: Int) {
        (extra as MediaPlayer).seekTo(i)
    }

    override fun reset() {
        (extra as MediaPlayer).reset()
    }

    /**
     * The player is reset before release so it leaves any playing or prepared state first.
     */
    override fun release() {
        val player = extra as MediaPlayer
        player.reset()
        player.release()
    }

    override fun isPlaying2(): Boolean {
        return (extra as MediaPlayer).isPlaying
    }

    override fun setVolume2(f: Float, f1: Float) {
        (extra as MediaPlayer).setVolume(f, f1)
    }

    override fun setSpeed2(f: Float) {
        val player = extra as MediaPlayer
        // Copies the current PlaybackParams with the new speed; on a prepared player a non-zero
        // speed acts like start() and a zero speed like pause().
        player.playbackParams = player.playbackParams.setSpeed(f)
    }

    override fun prepareAsync2() {
        (extra as MediaPlayer).prepareAsync()
    }

    override fun setLooping(z: Boolean) {
        (extra as MediaPlayer).isLooping = z
    }

    /**
     * Starts playback by applying the wrapper's rate instead of calling start(): a rate of 1.0
     * begins normal playback, while a rate of 0 would leave the player paused.
     */
    override fun start() {
        this.setSpeed2((source as WrappedPlayer).rate)
    }

    /**
     * The first request for given attributes builds a pool allowing 32 simultaneous streams, logs
     * its creation through the host's handler and wires load completion to a new PoolHolder; later
     * requests with equal attributes change nothing.
     */
    fun getOrCreatePool(audioContext: AudioContext) {
        val attributes: AudioAttributes = audioContext.toAudioAttributes()
        @Suppress("UNCHECKED_CAST")
        val pools = extra as HashMap<AudioAttributes, PoolHolder>
        if (!pools.containsKey(attributes)) {
            val pool = SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(32)
                .build()
            val host = source as PluginHost
            val message = "Create SoundPool with " + attributes
            host.handler.post(TaggedTask(28, host, message))
            val holder = PoolHolder(pool)
            pool.setOnLoadCompleteListener(
                LoadCompleteListener(this, holder)
            )
            pools.put(attributes, holder)
        }
    }


    override fun writeHeaders(headers: Headers) {
        // Kind 6 only forwards to the delegate; the other branch is the retry-attempt listener,
        // which works on the RetryingStream in extra and the Attempt in source.
        when (kind) {
            6 -> {
                (source as StreamListener).writeHeaders(headers)
            }

            else -> {
                // Retries carry their attempt count: the third attempt has two previous attempts
                // and sends "2", replacing any value already under that key.
                if ((source as Attempt).previousAttempts > 0) {
                    val key = RetryingStream.ATTEMPTS_KEY
                    headers.discardAll(key)
                    headers.put(key, (source as Attempt).previousAttempts.toString())
                }

                val stream = extra as RetryingStream
                val attempt = source as Attempt
                // commit may return a Runnable to run outside the lock, or null when nothing is
                // left to do; the winner check that follows reads the state commit may have set.
                stream.commit(attempt)?.run()
                if (stream.state.winner === attempt) {
                    val throttle = stream.throttle
                    if (throttle != null) {
                        // Only the winning attempt refills retry tokens, so successful headers
                        // gradually restore the budget that qualified failures use up.
                        val tokens = throttle.tokenCount
                        var current: Int
                        var max: Int
                        // Refill the retry tokens by one ratio step, capped at the maximum.
                        do {
                            // The loop retries only when another thread changed the count between
                            // get and compareAndSet; with max 10 and ratio 3, a count of 8 becomes
                            // 10, and a count already at 10 exits without writing.
                            current = tokens.get()
                            max = throttle.maxTokens
                        } while (current != max && !tokens.compareAndSet(current, Math.min(throttle.tokenRatio + current, max)))
                    }
                    // Headers reach the listener only from the winner, so the headers of a losing
                    // hedge are never delivered.
                    stream.listenerExecutor.execute(ListenerEventTask(this, headers, 1))
                }
            }
        }
    }

    override fun sendMessage(messages: MessageSource) {
        // Kind 6 forwards to the delegate; otherwise messages follow the winner chosen when
        // headers arrived.
        when (kind) {
            6 -> {
                (source as StreamListener).sendMessage(messages)
            }

            else -> {
                val state = (extra as RetryingStream).state
                // A winner must already exist, because writeHeaders commits an attempt before any
                // message may arrive.
                Checks.checkState(state.winner != null, "Headers should be received prior to messages.")
                if (state.winner !== source as Attempt?) {
                    // Messages of an attempt that lost are drained and discarded.
                    while (true) {
                        // Each stream pulled from the source is closed quietly until next returns
                        // null, and the method then returns without posting anything.
                        val stream = messages.next() ?: return
                        StreamUtils.closeQuietly(stream)
                    }
                }
                (extra as RetryingStream).listenerExecutor.execute(ListenerEventTask(this, messages, 0))
            }
        }
    }

    /**
     * Readiness is passed to the listener only while the stream reports ready, and through the
     * listener executor so it stays ordered with other events.
     */
    override fun flush() {
        when (kind) {
            6 -> {
                (source as StreamListener).flush()
            }

            else -> {
                val stream = extra as RetryingStream
                if (stream.isReady()) {
                    stream.listenerExecutor.execute(ListenerTask(this, 1))
                }
            }
        }
    }

    /**
     * Kind 6 counts the call as succeeded or failed and then delegates; the other branch decides
     * whether this closed attempt is retried, hedged again or committed as the final result.
     */
    override fun handleClose(status: CallStatus, progress: CloseProgress, headers: Headers) {
        when (kind) {
            6 -> {
                val callCounter = (extra as TracedTransport).owner.callCounter
                if (status.isOk()) {
                    (callCounter.succeeded as Counter).increment()
                } else {
                    (callCounter.failed as Counter).increment()
                }
                (source as StreamListener).handleClose(status, progress, headers)
            }

            else -> {
                // -1 means no usable pushback has been parsed yet; an absent header later turns it
                // into null.
                var pushback: Int? = -1
                val stream = extra as RetryingStream
                val attempt = source as Attempt
                // The close is recorded in the shared state and the status code is appended to
                // closedInsight under the stream lock, before any retry decision reads that state.
                synchronized(stream.lock) {
                    stream.state = stream.state.attemptClosed(attempt)
                    stream.closedInsight.entries.add(status.code.toString())
                }
                // When decrementing inFlight yields exactly Int.MIN_VALUE, listener task 0 is
                // posted and none of the retry branches below run.
                if (stream.inFlight.decrementAndGet() == Int.MIN_VALUE) {
                    stream.listenerExecutor.execute(ListenerTask(this, 0))
                } else if (attempt.bufferLimitExceeded) {
                    stream.commit(attempt)?.run()
                    if (stream.state.winner === attempt) {
                        stream.closeListener(status, progress, headers)
                    }
                } else if (progress === CloseProgress.MISCARRIED
                    && stream.transparentRetries.incrementAndGet() > 1000
                ) {
                    stream.commit(attempt)?.run()
                    if (stream.state.winner === attempt) {
                        val failure = CallStatus.INTERNAL.withDescription(
                            "Too many transparent retries. Might be a bug in gRPC"
                        ).withCause(StatusFailure(status))
                        stream.closeListener(failure, progress, headers)
                    }
                } else {
                    // Retry decisions are made only while no winner exists; once an attempt has
                    // won, the close falls through to the commit at the end.
                    if (stream.state.winner == null) {
                        // && binds tighter than ||, so MISCARRIED always retries transparently,
                        // while REFUSED does so only the first time, when the flag flips from
                        // false to true.
                        if (progress === CloseProgress.MISCARRIED
                            || progress === CloseProgress.REFUSED
                            && stream.noMoreTransparentRetry.compareAndSet(false, true)
                        ) {
                            // A transparent retry keeps the same previousAttempts count; if
                            // createAttempt returns null, handling ends without committing.
                            val next = stream.createAttempt(attempt.previousAttempts, true) ?: return
                            if (stream.hedging) {
                                synchronized(stream.lock) {
                                    stream.state = stream.state.replaceHedge(attempt, next)
                                }
                            }
                            stream.callExecutor.execute(AttemptStarter(this, next, 1))
                            return
                        }
                        // A DROPPED close freezes hedging and then commits this attempt through
                        // the common path at the end.
                        if (progress === CloseProgress.DROPPED) {
                            if (stream.hedging) {
                                stream.freezeHedging()
                            }
                        } else {
                            // Any other close makes later REFUSED closes ineligible for
                            // transparent retry.
                            stream.noMoreTransparentRetry.set(true)
                            if (stream.hedging) {
                                // A missing header makes pushback null, an unparsable one leaves
                                // it at -1, and a number such as "200" becomes 200.
                                val value = headers.get(RetryingStream.PUSHBACK_KEY) as String?
                                if (value != null) {
                                    try {
                                        pushback = Integer.valueOf(value)
                                    } catch (e: NumberFormatException) {
                                    }
                                } else {
                                    pushback = null
                                }

                                val nonFatal = stream.hedgingSettings.nonFatalCodes.contains(status.code)
                                val throttle = stream.throttle
                                val throttled: Boolean
                                // The throttle is charged only for non-fatal codes or a negative
                                // pushback, and onQualifiedFailure returning false means the
                                // stream is now throttled.
                                if (throttle != null && (nonFatal || pushback != null && pushback < 0)) {
                                    throttled = !throttle.onQualifiedFailure()
                                } else {
                                    throttled = false
                                }

                                // For a retryable failure, a positive pushback such as 500 is
                                // lowered to 0 before it reaches pushbackHedging.
                                if (nonFatal && !throttled && !status.isOk() && pushback != null && pushback > 0) {
                                    pushback = 0
                                }
                                val shouldPushback = nonFatal && !throttled
                                if (shouldPushback) {
                                    RetryingStream.pushbackHedging(stream, pushback)
                                }
                                // After removing this hedge, the method returns without committing
                                // while more hedges may still start or remain active, so a later
                                // attempt can still win.
                                synchronized(stream.lock) {
                                    stream.state = stream.state.removeActiveHedge(attempt)
                                    if (shouldPushback) {
                                        if (stream.hasPotentialHedging(stream.state)
                                            || !stream.state.activeHedges.isEmpty()
                                        ) {
                                            return
                                        }
                                    }
                                }
                            } else {
                                // Without retry settings the plan is never to retry, and the close
                                // falls through to the commit.
                                val settings = stream.retrySettings
                                var delay = 0L
                                val plan: RetryPlan
                                if (settings == null) {
                                    plan = RetryPlan(false, 0L)
                                } else {
                                    val retryable = settings.retryableCodes.contains(status.code)
                                    // Pushback is parsed as in the hedging branch: absent gives
                                    // null, unparsable keeps -1, and -1 counts as negative, which
                                    // both charges the throttle and forbids a retry.
                                    val value = headers.get(RetryingStream.PUSHBACK_KEY) as String?
                                    if (value != null) {
                                        try {
                                            pushback = Integer.valueOf(value)
                                        } catch (e: NumberFormatException) {
                                        }
                                    } else {
                                        pushback = null
                                    }

                                    val throttle = stream.throttle
                                    val throttled = if (throttle != null
                                        && (retryable || pushback != null && pushback < 0)
                                    ) !throttle.onQualifiedFailure() else false

                                    val retry: Boolean
                                    // maxAttempts counts the first attempt, so with maxAttempts 3
                                    // a close of attempts with 0 or 1 previous attempts may retry,
                                    // but not one with 2.
                                    if (settings.maxAttempts > attempt.previousAttempts + 1 && !throttled) {
                                        if (pushback == null) {
                                            if (!retryable) {
                                                retry = false
                                            } else {
                                                // The delay is drawn at random below
                                                // nextBackoffNanos, which then grows by the
                                                // multiplier up to the cap; with 1 s initial,
                                                // multiplier 2 and 5 s max, the bounds go 1 s, 2 s,
                                                // 4 s, then stay at 5 s.
                                                val backoff = stream.nextBackoffNanos.toDouble()
                                                delay = (RetryingStream.RANDOM.nextDouble() * backoff).toLong()
                                                stream.nextBackoffNanos = Math.min(
                                                    (stream.nextBackoffNanos * settings.backoffMultiplier).toLong(),
                                                    settings.maxBackoffNanos
                                                )
                                                retry = true
                                            }
                                        } else if (pushback < 0) {
                                            retry = false
                                        } else {
                                            // A non-negative server pushback, given in
                                            // milliseconds, replaces the random delay and resets
                                            // the backoff to its initial value.
                                            delay = TimeUnit.MILLISECONDS.toNanos(pushback.toLong())
                                            stream.nextBackoffNanos = settings.initialBackoffNanos
                                            retry = true
                                        }
                                    } else {
                                        retry = false
                                    }
                                    plan = RetryPlan(retry, delay)
                                }
                                if (plan.shouldRetry) {
                                    // The new attempt counts this one, and a null from
                                    // createAttempt ends handling without committing.
                                    val next = stream.createAttempt(attempt.previousAttempts + 1, false) ?: return

                                    // The RetryFuture is published as scheduledRetry under the
                                    // lock before the task is scheduled, so other code holding the
                                    // lock can see the pending retry.
                                    val future = synchronized(stream.lock) {
                                        RetryFuture(stream.lock).also { stream.scheduledRetry = it }
                                    }
                                    future.attach(
                                        stream.scheduler.schedule(
                                            AttemptStarter(this, next, 0),
                                            plan.delayNanos,
                                            TimeUnit.NANOSECONDS
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                    // Reached when no retry or hedge path returned; only the attempt that wins the
                    // commit closes the listener.
                    stream.commit(attempt)?.run()
                    if (stream.state.winner === attempt) {
                        stream.closeListener(status, progress, headers)
                    }
                }
            }
        }
    }

    /**
     * Returns null once the extension class is known to be missing; otherwise each call asks the
     * loader for the constructor again and builds a new extractor from the given arguments.
     */
    fun createExtractor(vararg args: Any?): ContainerReader? {
        val flag = extra as AtomicBoolean
        var constructor: Constructor<*>? = null
        // The lookup runs under the flag's monitor, so concurrent calls never race on setting the
        // missing-class flag.
        synchronized(flag) {
            if (!(extra as AtomicBoolean).get()) {
                try {
                    constructor = (source as io.flutter.embedding.engine.ExtensionLoader).getConstructor()
                } catch (_: ClassNotFoundException) {
                    (extra as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        val found = constructor
        if (found == null) {
            return null
        } else {
            return try {
                // Failures inside the extension's constructor surface as IllegalStateException
                // rather than as a null result.
                found.newInstance(*args) as ContainerReader
            } catch (e: Exception) {
                throw IllegalStateException("Unexpected error creating extractor", e)
            }
        }
    }

    /**
     * Each notify method maps the child's window index and period through resolvePair and posts a
     * task on the dispatcher's handler; events for periods not known here are dropped.
     */
    override fun notifyDownstreamStarted(i: Int, periodId: PeriodKey?, data: MediaData) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(MediaDataTask(this, pair, data, 0))
        }
    }

    /**
     * Task variant 0 marks a started load; completed, canceled and error use 1, 2 and 3 with the
     * same mapping.
     */
    override fun notifyLoadStarted(i: Int, periodId: PeriodKey?, info: LoadInfo, data: MediaData) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(LoadEventTask(this, pair, info, data, 0))
        }
    }

    /**
     * Same mapping as notifyLoadStarted, posting task variant 1.
     */
    override fun notifyLoadCompleted(i: Int, periodId: PeriodKey?, info: LoadInfo, data: MediaData) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(LoadEventTask(this, pair, info, data, 1))
        }
    }

    /**
     * Same mapping as notifyLoadStarted, posting task variant 2.
     */
    override fun notifyLoadCanceled(i: Int, periodId: PeriodKey?, info: LoadInfo, data: MediaData) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(LoadEventTask(this, pair, info, data, 2))
        }
    }

    /**
     * The IOException and the boolean are passed unchanged to the posted task.
     */
    override fun notifyLoadError(
        i: Int, periodId: PeriodKey?, info: LoadInfo, data: MediaData,
        e: IOException, z: Boolean
    ) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(
                LoadErrorTask(
                    this,
                    pair,
                    info,
                    data,
                    e,
                    z,
                    3
                )
            )
        }
    }

    /**
     * Variant 1 of MediaDataTask, where notifyDownstreamStarted uses 0.
     */
    override fun notifyDownstreamCompleted(i: Int, periodId: PeriodKey?, data: MediaData) {
        val pair = resolvePair(i, periodId)
        if (pair != null) {
            ((extra as EventDispatcher).handler as HandlerWrapper).post(MediaDataTask(this, pair, data, 1))
        }
    }

    // Maps a child period id to the parent's id space; null when the period is not known here.
    fun resolvePair(i: Int, periodId: PeriodKey?): Pair<Int, PeriodKey?>? {
        // Periods match by sequenceNumber only; the resolved id wraps the period uid as
        // Pair(holder.uid, periodUid), so equal child uids stay distinct under different holders.
        val holder = source as SourceHolder

        var resolved: PeriodKey? = null
        if (periodId != null) {
            var index = 0
            while (index < holder.periodIds.size) {
                if ((holder.periodIds.get(index) as PeriodKey).sequenceNumber == periodId.sequenceNumber) {
                    val periodUid = periodId.uid
                    val parentUid: Any? = holder.uid
                    resolved = periodId.withUid(Pair.create(parentUid, periodUid))
                    break
                }
                index++
            }
            // A null periodId skips the search and resolves to null, while a non-null id with no
            // matching sequence number drops the event.
            if (resolved == null) {
                return null
            }
        }

        // The window index is shifted into the parent's range: index 2 with indexOffset 3 becomes
        // 5.
        return Pair.create(i + holder.indexOffset, resolved)
    }

    override fun setOptions(info: StateInfo) {
        // The latest state is always recorded, even while forwarding is suppressed.
        val holder = extra as StateHolder
        holder.lastState = info
        if (!holder.suppressed) {
            (source as StateListener).setOptions(info)
        }
    }

    /**
     * Copies the debug data into a fresh buffer for the hex preview, and measures its size first.
     */
    fun logGoAway(i: Int, i2: Int, errorKind: ErrorKind?, data: ByteData) {
        if (this.isLoggable2()) {
            val length = data.size()
            val buffer = DataBuffer()
            buffer.write(data)
            (source as Logger?)!!.log(
                extra as Level?,
                FrameDirection.label(i) + " GO_AWAY: lastStreamId=" + i2
                        + " errorCode=" + errorKind
                        + " length=" + length + " bytes=" + bufferPreview(buffer)
            )
        }
    }

    /**
     * Gate for every log method, so message strings are built only when the logger accepts the
     * stored level.
     */
    fun isLoggable2(): Boolean {
        return (source as Logger?)!!.isLoggable(extra as Level?)
    }

    /**
     * Frame direction, stream id, end-of-stream flag and a bounded preview of the payload are
     * logged.
     */
    fun logData(i: Int, i2: Int, buffer: DataBuffer, length: Int, z: Boolean) {
        if (this.isLoggable2()) {
            (source as Logger?)!!.log(
                extra as Level?,
                FrameDirection.label(i) + " DATA: streamId=" + i2
                        + " endStream=" + z
                        + " length=" + length + " bytes=" + bufferPreview(buffer)
            )
        }
    }

    /**
     * Logs only the stream id and error kind, as a reset frame has no payload to preview.
     */
    fun logRstStream(i: Int, i2: Int, errorKind: ErrorKind?) {
        if (this.isLoggable2()) {
            (source as Logger?)!!.log(
                extra as Level?,
                FrameDirection.label(i) + " RST_STREAM: streamId="
                        + i2 + " errorCode=" + errorKind
            )
        }
    }

    /**
     * The long value is logged as the ping's bytes, and ack is always reported as false.
     */
    fun logPing(i: Int, l: Long) {
        if (this.isLoggable2()) {
            (source as Logger?)!!.log(
                extra as Level?,
                FrameDirection.label(i) + " PING: ack=false bytes=" + l
            )
        }
    }

    /**
     * Logs the window size increment for the given stream id.
     */
    fun logWindowUpdate(i: Int, i2: Int, l: Long) {
        if (this.isLoggable2()) {
            (source as Logger?)!!.log(
                extra as Level?,
                FrameDirection.label(i) + " WINDOW_UPDATE: streamId=" + i2
                        + " windowSizeIncrement=" + l
            )
        }
    }

    /**
     * EnumMap prints entries in enum declaration order and includes only the ids set in the table,
     * keeping log lines stable across runs.
     */
    fun logSettings(i: Int, settings: SettingsTable) {
        if (this.isLoggable2()) {
            val builder = StringBuilder().append(FrameDirection.label(i)).append(" SETTINGS: ack=false settings=")
            val map = EnumMap<SettingId, Int>(SettingId::class.java)
            for (setting in SettingId.values()) {
                if (settings.isSet(setting.id)) {
                    map[setting] = settings.values[setting.id]
                }
            }
            (source as Logger?)!!.log(
                extra as Level?,
                builder.append(map.toString()).toString()
            )
        }
    }

    /**
     * Splits on the single character held in extra and returns an unmodifiable list; an empty
     * input yields whatever the iterator produces for it.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val matcher = (extra as SplitStrategy).matcher as SingleCharMatcher

        val splitter = SplitIterator(this, sequence, matcher)

        val result: MutableList<String> = ArrayList<String>()
        while (splitter.hasNext()) {
            result.add(splitter.next() as String)
        }
        return Collections.unmodifiableList(result)
    }

    /**
     * Kind 6 prints its delegate, kind 12 its URL, and other kinds fall back to the default
     * identity string.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> {
                val helper = Descriptions.builder(this)
                helper.add(source as StreamListener, "delegate")
                helper.toString()
            }

            12 -> "Request{url=" + (source as Url?) + "}"
            else -> super.toString()
        }
    }

}
