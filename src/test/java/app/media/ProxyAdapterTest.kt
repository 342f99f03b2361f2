/*
 * Exercises ProxyAdapter under Robolectric, where a constructor's argument types, and often a
 * trailing integer, pick which wrapped object it drives: connectivity, a pattern cache, a media
 * muxer, content info, menu hover timing, DASH time sync, capture-session failure, RPC streams,
 * shared resources, displays, WebView boundaries, dynamic ranges, a one-shot stream and camera
 * compat wrappers. Each test builds the wrapped object with shadowed framework services, calls it
 * only through ProxyAdapter, then asserts on the wrapped object's state or on callbacks it
 * recorded. Tests share only the application context. One test sets TimeSync.initialized
 * explicitly before each call that depends on it.
 */
package app.media

import android.content.ClipData
import android.hardware.camera2.*
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.*
import android.net.*
import android.os.*
import android.view.*
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import camerabase.HeldSurface
import cameracompat.*
import camerasession.*
import dash.TimeSyncCallback
import dynamicrange.*
import exoutil.TimeSync
import loading.LoadRunner
import menus.*
import org.chromium.support_lib_boundary.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import phonemeta.NumberDesc
import quirks.QuirkSet
import rpc.*
import rpcapi.CallHeaders
import sun.reflect.ReflectionFactory
import transport.ClientStreamImpl
import java.io.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class ProxyAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    /** An instance of a framework class made without its constructor. */
    private fun bare(name: String): Any = ReflectionFactory.getReflectionFactory()
        .newConstructorForSerialization(Class.forName(name), Any::class.java.getDeclaredConstructor()).newInstance()

    /**
     * Robolectric shadows let the test set the active network's capabilities and legacy
     * NetworkInfo directly.
     */
    @Test
    fun networkTypeByTransportThenLegacyType() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Both VPN and Wi-Fi are present, yet the expected answer is wifi, so Wi-Fi wins over VPN
        // when transports are available.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        assertEquals("wifi", ProxyAdapter(cm, 0).getNetworkType())
        // This legacy NetworkInfo is only consulted below, once the capabilities are emptied, and
        // its type argument is expected to map to vpn.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, 17, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals("vpn", ProxyAdapter(cm, 0).getNetworkType())
        // With no NetworkInfo and empty capabilities the result is none.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("none", ProxyAdapter(cm, 0).getNetworkType())
    }

    @Test
    fun patternCacheAndWholeMatch() {
        // Capacity is 2. Tracing: \d+ is cached (size 1) and the second lookup is a hit, then a
        // and b push the size to 3 and evict \d+, so the next lookup compiles a new Pattern.
        val cache = ProxyAdapter(2)
        val digits = cache.getPattern("\\d+")
        assertSame(digits, cache.getPattern("\\d+"))
        cache.getPattern("a")
        cache.getPattern("b")
        assertNotSame(digits, cache.getPattern("\\d+"))
        // The matcher reuses the cache above. 1234 fails because the whole input must match \d{3},
        // not a prefix or substring.
        val m = ProxyAdapter(cache, 0)
        val desc = NumberDesc().apply { nationalPattern = "\\d{3}" }
        assertTrue(m.matchesPattern("123", desc))
        assertFalse(m.matchesPattern("1234", desc))
        // A NumberDesc left at its defaults is expected to reject even the empty string.
        assertFalse(m.matchesPattern("", NumberDesc()))
    }

    @Test
    fun mediaWriterWritesSamplesToFile() {
        val out = File(app.cacheDir, "out.mp4")
        // The calls follow MediaMuxer's required order of addTrack, start, writeSampleData, stop
        // and release.
        val w = ProxyAdapter(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val track = w.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1))
        w.start()
        // BufferInfo.set takes offset 0, size 5, presentation time 0 and flags 0. The 5-byte file
        // length checked below equals this one sample's size.
        w.writeSampleData(track, ByteBuffer.wrap(ByteArray(5)), MediaCodec.BufferInfo().apply { set(0, 5, 0, 0) })
        w.stop()
        w.release()
        assertEquals(5L, out.length())
    }

    @Test
    fun contentInfoBuilderAndView() {
        val clip = ClipData.newPlainText("l", "t")
        // Here ProxyAdapter acts as a builder over the clip and source. build() yields an object
        // whose view is another ProxyAdapter.
        val b = ProxyAdapter(clip, ContentInfo.SOURCE_CLIPBOARD)
        val uri = Uri.parse("https://x/y")
        b.setLinkUri(uri)
        b.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        b.setExtras(Bundle())
        val v = b.build()!!.view as ProxyAdapter
        assertEquals(26, v.kind)
        assertSame(clip, v.getClip())
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, v.getFlags())
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, v.getSource())
        assertEquals(uri, v.getContentInfo()!!.linkUri)
        // toString wraps the platform ContentInfo's own string in ContentInfoCompat{...}.
        assertEquals("ContentInfoCompat{" + v.getContentInfo() + "}", v.toString())
    }

    @Test
    fun hoverSchedulesNextMenuTaskAndLeavingCancels() {
        val looper = shadowOf(Looper.getMainLooper())
        val popup = CascadingPopup(Handler(Looper.getMainLooper()))
        val a = MenuModel()
        val next = MenuModel()
        // Menu a is shown before menu next, so hovering in a is expected to close the menu after
        // it.
        popup.shownMenus.addAll(listOf(ShownMenu(a), ShownMenu(next)))
        val hover = ProxyAdapter(popup, 0)
        // This menu is not in shownMenus, so nothing is scheduled and the next task time stays
        // zero.
        hover.onItemHoverEnter(MenuModel(), MenuEntry())
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
        hover.onItemHoverEnter(a, MenuEntry())
        // Exiting a's item removes pending messages with what 0 and token a, so the earlier
        // hover's task never runs.
        hover.onItemHoverExit(a, null)
        assertFalse(popup.handler.hasMessages(0, a))
        hover.onItemHoverEnter(a, MenuEntry())
        assertTrue(popup.handler.hasMessages(0, a))
        // The close task is due 200 ms after the hover. At 199 ms next is still open, and one more
        // millisecond runs the task.
        looper.idleFor(Duration.ofMillis(199))
        assertFalse(next.closed)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(next.closed)
    }

    @Test
    fun dashTimeSyncNeverRetriesAndSyncsOnlyWhenInitialized() {
        val processed = mutableListOf<Boolean>()
        val cb = TimeSyncCallback { processed += it }
        val a = ProxyAdapter(cb, 0)
        // A load error returns NO_RETRY whatever the error or count.
        assertSame(LoadRunner.NO_RETRY, a.handleLoadError(null, IOException(), 1))
        // TimeSync.initialized is global state, so it is set explicitly before each completion.
        TimeSync.initialized = false
        a.onLoadCompleted(null, 0, 0)
        // Two true entries are expected here, after one handleLoadError and one onLoadCompleted,
        // but synced stays false while TimeSync is uninitialized.
        assertEquals(listOf(true, true), processed)
        assertFalse(cb.synced)
        TimeSync.initialized = true
        a.onLoadCompleted(null, 0, 0)
        assertTrue(cb.synced)
    }

    @Test
    fun captureSessionOpenFailure() {
        var stops = 0
        // Builds a core in the given state with a counting stop callback, fails it through kind 11
        // and returns the resulting state.
        fun failIn(state: Int, e: Throwable) =
            CaptureSessionCore({ stops++ }, state).also { ProxyAdapter(it, 11).onFailure(e) }.state
        // Failures in states 4 and 6 move to 7, state 3 stays, and a CancellationException in
        // state 5 leaves 5. stops still reaches 4, one per call, so the stop callback runs even
        // when the state is kept.
        assertEquals(7, failIn(4, RuntimeException()))
        assertEquals(7, failIn(6, RuntimeException()))
        assertEquals(3, failIn(3, RuntimeException()))
        assertEquals(5, failIn(5, CancellationException()))
        assertEquals(4, stops)
        var released = 0
        var ended = 0
        val reg = SessionRegistry()
        val s = SyncSession(listOf(HeldSurface { released++ }, HeldSurface { released++ }), { ended++ }, reg)
        val newer = Any()
        // The registry holds an older entry, the session under test and a newer entry, in that
        // order.
        reg.sessions.addAll(listOf(Any(), s, newer))
        ProxyAdapter(s, 12).onFailure(RuntimeException())
        // After a second failure the two held surfaces total 2 releases and the end callback has
        // run twice.
        ProxyAdapter(s, 12).onFailure(RuntimeException())
        assertEquals(2, released)
        assertEquals(2, ended)
        // The failing session and every entry registered before it are removed, leaving only the
        // newer one.
        assertEquals(setOf(newer), reg.sessions)
    }

    @Test
    fun clientCallRequestAndInUse() {
        val stream = ClientStreamImpl("svc/M")
        val headers = CallHeaders()
        // Without a payload the method name gains a leading slash and useGet stays false.
        ProxyAdapter(stream, 0).sendRequest(headers, null)
        assertEquals("/svc/M", stream.state.path)
        assertSame(headers, stream.state.headers)
        assertFalse(stream.useGet)
        // With a payload, the payload is appended after a question mark in encoded form and useGet
        // becomes true.
        ProxyAdapter(stream, 0).sendRequest(headers, byteArrayOf(1, 2, 3))
        assertEquals("/svc/M?AQID", stream.state.path)
        assertTrue(stream.useGet)
        val channel = ManagedChannelCore("t")
        // Enabling adds the channel's name to its in-use tracker, and disabling removes it again.
        ProxyAdapter(channel, 0).setEnabled(true)
        assertEquals(setOf("t"), channel.inUseTracker.inUse)
        ProxyAdapter(channel, 0).setEnabled(false)
        assertTrue(channel.inUseTracker.inUse.isEmpty())
    }

    @Test
    fun sharedResourceTakenAndReturned() {
        val closed = mutableListOf<Any?>()
        // Reference-counted pool: get, get gives count 2 with one instance, the first setValue
        // drops the count to 1 without closing, and the second drops it to 0 and closes the
        // instance.
        val pool = ProxyAdapter(object : SharedResource {
            override fun create() = Any()
            override fun close(instance: Any?) { closed += instance }
        }, 0)
        val x = pool.getValue()
        assertSame(x, pool.getValue())
        pool.setValue(x)
        assertTrue(closed.isEmpty())
        pool.setValue(x)
        assertEquals(listOf(x), closed)
    }

    @Test
    fun defaultDisplayHandedToListener() {
        val wm = app.getSystemService(WindowManager::class.java)
        var got: Display? = null
        // The listener receives the WindowManager's default display.
        ProxyAdapter(wm, 0).applyDefaultDisplay { got = it }
        assertEquals(wm.defaultDisplay.displayId, got!!.displayId)
    }

    @Test
    fun webViewProviderBoundary() {
        val statics = InvocationHandler { _, _, _ -> null }
        // getStatics returns a java.lang.reflect.Proxy backed by the given handler. Features pass
        // through as an array, and a null converter stays null.
        val p = ProxyAdapter(object : WebViewProviderFactoryBoundaryInterface {
            override fun getStatics() = statics
            override fun getSupportedFeatures() = arrayOf("F")
            override fun getWebkitToCompatConverter(): InvocationHandler? = null
        }, 0)
        assertSame(statics, Proxy.getInvocationHandler(p.getStatics()))
        assertArrayEquals(arrayOf("F"), p.getSupportedFeatures())
        assertNull(p.getWebkitToCompatConverter())
        var pay = false
        // setPaymentRequestEnabled is forwarded unchanged to the boundary interface.
        ProxyAdapter(WebSettingsBoundaryInterface { pay = it }, 0).setPaymentRequestEnabled(true)
        assertTrue(pay)
    }

    @Test
    fun dynamicRangesFromCharacteristics() {
        // Characteristics without dynamic range profiles yield the shared RangesBase.DEFAULT
        // instance.
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        assertSame(RangesBase.DEFAULT, ProxyAdapter.fromCharacteristics(CharacteristicsCompat(chars)))
        val hlg = DynamicRangeProfiles.HLG10
        // Duplicate entries are allowed, and the result keeps this exact profiles object inside a
        // RangesApi33 target.
        val profiles = DynamicRangeProfiles(longArrayOf(hlg, hlg, 0L))
        shadowOf(chars).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles)
        val r = ProxyAdapter.fromCharacteristics(CharacteristicsCompat(chars))!!
        assertEquals(22, r.kind)
        assertSame(profiles, (r.target as RangesApi33).profiles)
    }

    @Test
    fun takeStreamOnce() {
        // The stream is handed out once, after which takeStream returns null.
        val s = ByteArrayInputStream(ByteArray(0))
        val a = ProxyAdapter(s, 0)
        assertSame(s, a.takeStream())
        assertNull(a.takeStream())
    }

    @Test
    fun cameraCompatWrappersAndQuirk() {
        // bare() skips the framework constructors, which cannot run here, and gives plain
        // instances to wrap.
        val session = bare("android.hardware.camera2.impl.CameraCaptureSessionImpl") as CameraCaptureSession
        val device = bare("android.hardware.camera2.impl.CameraDeviceImpl") as CameraDevice
        assertSame(session, (ProxyAdapter(session, null).target as SessionImplApi28).session)
        assertSame(device, (ProxyAdapter(device, null).target as DeviceImplApi28).device)
        val quirk = CaptureSessionOnClosedNotCalledQuirk()
        // A QuirkSet holding the quirk exposes it as the target, and an empty set gives null.
        assertSame(quirk, ProxyAdapter(QuirkSet(listOf(quirk))).target)
        assertNull(ProxyAdapter(QuirkSet(listOf())).target)
    }
}
