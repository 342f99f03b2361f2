/*
 * Tests MultiDispatcher, built from a target and an optional integer kind, as it adapts calls for
 * many unrelated targets: profile install results, action menus, composite loaders, reflective
 * object creation, rope building, protobuf field writers, media period preparation, MediaCodec
 * input queuing, encoder end of stream, default values, and a device flag computed when a class is
 * initialized. The Codec shadow records what reaches MediaCodec so assertions can compare exact
 * arguments. log collects callback arguments in order. md fixes kind 0 unless a test passes
 * another.
 */
package app.profile

import android.content.*
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.*
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.datastore.preferences.protobuf.*
import androidx.datastore.preferences.protobuf.c0_2
import androidx.profileinstaller.ProfileInstallReceiver
import chunk.*
import com.google.crypto.tink.shaded.protobuf.*
import com.google.protobuf.*
import common.*
import crypto.CryptoInfo
import drm.DrmSession
import encoder.*
import java.util.ArrayDeque
import java.util.concurrent.Executor
import manifest.SegmentSource
import media.TrackGroupArray
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers.*
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import sample.*
import source.*
import com.google.crypto.tink.shaded.protobuf.o_2 as TinkOut
import androidx.datastore.preferences.protobuf.o_2 as StoreOut
import com.google.protobuf.o_2 as Bytes

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MultiDispatcherTest.Codec::class])
class MultiDispatcherTest {
    private val log = mutableListOf<Any?>()

    @Implements(MediaCodec::class)
    class Codec : ShadowMediaCodec() {
        // Each entry is either the five queue arguments or the Bundle passed to setParameters.
        val calls = mutableListOf<Any>()
        @Implementation fun queueInputBuffer(i: Int, o: Int, s: Int, t: Long, f: Int) { calls.add(listOf(i, o, s, t, f)) }
        @Implementation fun queueSecureInputBuffer(i: Int, o: Int, c: MediaCodec.CryptoInfo, t: Long, f: Int) { calls.add(listOf(i, o, c, t, f)) }
        @Implementation fun setParameters(b: Bundle) { calls += b }
    }

    /**
     * made is only set by the constructor, so false shows an instance created without running it.
     */
    class Probe { @JvmField val made = true }
    /**
     * The constructor always throws, to show how construction failures are wrapped.
     */
    class Boom { init { error("boom") } }

    private fun leaf(s: String, whole: Boolean = true) = object : Bytes() {
        override fun size() = s.length
        override fun toByteArray() = s.toByteArray()
        override fun r() = whole
    }

    /**
     * Lowercase hex, two digits per byte. Java's formatter adds 256 to a negative Byte, so -1
     * prints as ff.
     */
    private fun hex(b: java.io.ByteArrayOutputStream) = b.toByteArray().joinToString("") { "%02x".format(it) }
    private fun md(target: Any?, kind: Int = 0) = MultiDispatcher(target, kind)
    private fun codec() = MediaCodec.createByCodecName("c")

    @Test fun profileInstaller() {
        val receiver = object : ProfileInstallReceiver() { override fun onReceive(c: Context?, i: Intent?) {} }
        // A shadow-created pending result lets result codes be set outside a real broadcast.
        receiver.pendingResult = callStaticMethod(ShadowBroadcastPendingResult::class.java, "create",
            from(Int::class.java, 0), from(String::class.java, null), from(Bundle::class.java, null), from(Boolean::class.java, true))
        val e = Exception()
        // The expected logs show the diagnostic at debug level, result 7 as an error carrying the
        // throwable, and an unrecognized 9 as an empty debug message. The receiver keeps the last
        // code, 9.
        with(md(receiver)) { onDiagnosticCompressed(); onResult(7, e); onResult(9, e) }
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { listOf(it.msg, it.type, it.throwable) }
        assertEquals(listOf(listOf("DIAGNOSTIC_PROFILE_IS_COMPRESSED", Log.DEBUG, null),
            listOf("RESULT_IO_EXCEPTION", Log.ERROR, e), listOf("", Log.DEBUG, null)), logs)
        assertEquals(9, receiver.resultCode)
    }

    @Test fun actionMenu() {
        val menu = MenuBuilder(); val item = RoboMenuItem(); val view = ActionMenuView()
        view.menuCallback = object : ActionMenuListener() { override fun onMenuChanged(m: MenuBuilder) { log += m } }
        view.menuCallback.owner = ActionMenuListener.Owner().apply { itemClickListener = ActionMenuListener.ItemClickListener { log += it; true } }
        view.itemClickListener = view.menuCallback
        // Menu changes go to the view's menuCallback, and item selection reaches the owner's click
        // listener, which returns true.
        md(view).onMenuChanged(menu)
        assertTrue(md(view).onMenuItemSelected(menu, item))
        val cb = object : MenuPresenterCallback {
            override fun onMenuVisibilityChanged(m: MenuBuilder, all: Boolean) { log += m to all }
            override fun isOverflowItem(m: MenuBuilder) = true
        }
        val root = MenuBuilder().apply { presenterCallback = cb }
        val sub = SubMenuBuilder().apply { parentMenu = root; menuItem = item }
        val presenter = md(ActionMenuPresenter().apply { this.menu = root; callback = cb })
        // For a submenu, the expected log shows the root reported with false first, then the
        // submenu with true.
        presenter.onMenuVisibilityChanged(sub, true)
        assertEquals(listOf(menu, item, root to false, sub to true), log)
        // The root is not treated as an overflow item even though the callback answers true. The
        // submenu is.
        assertFalse(presenter.isOverflowItem(root))
        assertTrue(presenter.isOverflowItem(sub))
    }

    @Test fun compositeLoader() {
        val n = Long.MIN_VALUE
        fun chunk(at: Long, end: Long = Long.MAX_VALUE) = ChunkStreamWrapper().apply { seekTo(at); endPosition = end }
        val a = chunk(40, 300); val done = chunk(500, 500)
        val c = chunk(250).apply { bufferedPosition = 30; trackGroups = SourceTrackGroupArray() }
        val d = md(arrayOf<ContinuousLoader>(a, done, c))
        // done has reached its end and is ignored. minTimestamp is a's 40, nextTimestamp is c's
        // buffered 30, and advancing to 200 moves something.
        assertEquals(listOf(40L, 30L, true), listOf(d.minTimestamp, d.nextTimestamp, d.advanceTo(200)))
        // a now loads from 200. A repeat advance to 200 changes nothing and returns false, while
        // 400 moves again.
        assertEquals(listOf(200L, false, true), listOf(a.nextLoadPosition, d.advanceTo(200), d.advanceTo(400)))
        // Past its end of 300, a reports Long.MIN_VALUE. c sits at 400, so the composite minimum
        // is 400 and it is ready.
        assertEquals(listOf(n, 400L, 400L, true), listOf(a.minTimestamp, c.minTimestamp, d.minTimestamp, d.isReady))
        // Seeking resets every child's load and buffered positions, finished ones included.
        d.seekTo(7)
        assertEquals(List(3) { 7L to 7L }, listOf(a, done, c).map { it.nextLoadPosition to it.bufferedPosition })
        with(md(arrayOf<ContinuousLoader>(chunk(500, 500)))) {
            // With only a finished loader, both timestamps are Long.MIN_VALUE and nothing advances
            // or becomes ready.
            assertEquals(listOf(n, n, false, false), listOf(minTimestamp, nextTimestamp, advanceTo(900), isReady))
        }
    }

    @Test fun chunkCallback() {
        val wrapper = ChunkStreamWrapper()
        val period = ChunkMediaPeriod().apply {
            wrappers = arrayOf(wrapper)
            callback = object : ChunkMediaPeriod.Callback {
                override fun unregister(p: ChunkMediaPeriod) { log += p }
                override fun onPrepared(p: ChunkMediaPeriod) {}
            }
        }
        // Unregistering a wrapper passes its owning period to the callback.
        md(period).unregister(wrapper)
        assertEquals(listOf(period), log)
    }

    @Test fun objectConstructor() {
        // Kind 1 with a Class skips the constructor, while a Constructor target invokes it.
        assertFalse((md(Probe::class.java, 1).createInstance() as Probe).made)
        assertTrue((md(Probe::class.java.getConstructor()).createInstance() as Probe).made)
        fun fail(target: Any, kind: Int = 0) = assertThrows(RuntimeException::class.java) { md(target, kind).createInstance() }
        // An interface cannot be instantiated, and the message names it.
        assertTrue(fail(Runnable::class.java, 1).message!!.startsWith("Unable to create instance of interface java.lang.Runnable."))
        // The constructor's own exception is kept as the cause.
        with(fail(Boom::class.java.getConstructor())) { assertTrue(message!!.endsWith("Boom()' with no args")); assertEquals("boom", cause!!.message) }
    }

    @Test fun ropeBalancing() {
        val d = MultiDispatcher(19)
        // The rope stack is this ArrayDeque, with its top at the head.
        val stack = d.target as ArrayDeque<*>
        listOf("a", "b", "c", "ddddd").forEach { d.pushRope(leaf(it)) }
        // After the four leaves are pushed, the top node holds all 8 bytes in push order.
        assertEquals("abcddddd", String((stack.pop() as Bytes).toByteArray()))
        val abc = L0_2(L0_2(leaf("a"), leaf("b")), leaf("c"))
        d.pushRope(L0_2(abc, leaf("d")))
        // Pushing a concatenation splits it: the existing abc node is reused intact at the bottom,
        // and the leaf d sits on top.
        assertEquals(listOf(1, 3), stack.map { (it as Bytes).size() })
        assertSame(abc, stack.last)
        // A leaf whose third override returns false is rejected, here with empty content.
        assertThrows(IllegalArgumentException::class.java) { d.pushRope(leaf("", false)) }
    }

    @Test fun fieldWriters() {
        val tink = TinkOut()
        val schema = l0_2 { _, w -> (w.target as TinkOut).s(5) }
        val m = object : a_2() {}
        // Group and sized-message writes run the schema against the same writer that wrote the
        // bytes field.
        with(MultiDispatcher(tink)) { writeBytes(1, k_2(byteArrayOf(7, 8))); writeGroupField(2, m, schema); writeMessageWithSize(3, m, schema) }
        assertEquals("0a0207081305141a0105", hex(tink.out))
        val store = StoreOut()
        MultiDispatcher(store).writeGroup(1, object : Q_2 {}, c0_2 { _, w -> (w.target as StoreOut).y(15, 0) })
        assertEquals("0b780c", hex(store.out))
        val out = w_2(); val pb = MultiDispatcher(out)
        val body = M0_2 { _, w -> (w.target as w_2).u(1, 1) }
        // The -1 values differ in length by type: protobuf sign-extends a negative int32 to 64
        // bits, but a uint32 keeps 32.
        pb.writeMessage(1, leaf("hi")); pb.writeInt32(2, -1); pb.writeInt64(3, 300); pb.writeUInt32(4, -1); pb.writeUInt64(5, -1)
        val m2 = object : w0_2 {}
        pb.writeGroupMessage(6, m2, body); pb.writeGroupBytes(7, m2, body)
        assertEquals("0a026869" + "10ffffffffffffffffff01" + "18ac02" + "20ffffffff0f" + "28ffffffffffffffffff01" + "33080134" + "3a020801", hex(out.out))
    }

    @Test fun mediaPeriodPreparation() {
        val g = Array(3) { TrackGroup() }
        fun w(vararg t: TrackGroup) = SampleStreamWrapper().apply { trackGroups = TrackGroupArray(*t) }
        val period = SampleMediaPeriod().apply {
            // Two wrappers must finish before the period counts as prepared.
            pendingPrepareCount = 2
            wrappers = arrayOf(w(g[0], g[1]), w(g[2]))
            callback = object : SampleMediaPeriod.Callback {
                override fun onTrackSelected(p: SampleMediaPeriod) {}
                override fun onPrepared(p: SampleMediaPeriod) { log += p }
            }
        }
        // Only the second finishBuild brings the count to zero, so onPrepared fires once.
        repeat(2) { md(period, 5).finishBuild() }
        assertEquals(listOf(period), log)
        // Track groups from both wrappers are concatenated in wrapper order.
        assertEquals(g.toList(), (0..2).map { period.trackGroups.get(it) })
        val chunk = md(ChunkMediaPeriod().apply { wrappers = arrayOf(ChunkStreamWrapper()) })
        // finishBuild on a chunk period is expected to throw.
        assertThrows(IllegalStateException::class.java) { chunk.finishBuild() }
    }

    @Test fun codecBuffers() {
        val codec = codec(); val crypto = CryptoInfo(); val params = Bundle()
        with(md(codec)) { queueInput(1, 10, 20, 4); queueSecureInput(2, crypto, 30, 0); setParameters(params) }
        // queueInput's four arguments arrive as index 1, offset 0, size 10, time 20 and flags 4.
        // The secure call passes the framework CryptoInfo inside the wrapper.
        assertEquals(listOf(listOf<Any>(1, 0, 10, 20L, 4), listOf(2, 0, crypto.frameworkCryptoInfo, 30L, 0), params), Shadow.extract<Codec>(codec).calls)
    }

    @Test fun encoderEndOfStream() {
        val codec = codec()
        val encoder = Encoder().apply { timeSource = Encoder.TimeSource { 42L }; executor = Executor { it.run() } }
        val buffer = InputBuffer().apply { this.codec = md(codec); index = 3 }
        // The buffer is queued empty at index 3, stamped with the time source's 42 and flagged end
        // of stream.
        val d = md(encoder).apply { onSuccess(buffer) }
        assertEquals(listOf(listOf(3, 0, 0, 42L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)), Shadow.extract<Codec>(codec).calls)
        // A second end of stream on the same buffer throws.
        assertThrows(IllegalStateException::class.java) { d.onSuccess(buffer) }
        // When the buffer's codec target is not a MediaCodec, an error naming its class is logged
        // instead of thrown.
        d.onSuccess(InputBuffer().apply { this.codec = md("") })
        // Kind 15 logs a CodecException using its error code and message.
        md(d, 15).onFailure(callConstructor(MediaCodec.CodecException::class.java, from(Int::class.java, 1), from(Int::class.java, 0), from(String::class.java, "bad")))
        val logs = ShadowLog.getLogsForTag("Encoder").map { it.msg }
        assertTrue(logs[0].startsWith("Error 0: class java.lang.String"))
        assertEquals("Error 1: bad", logs[1])
    }

    @Test fun defaults() {
        val source = object : SegmentSource {}
        val index = md(source)
        // Expected defaults, in order: the source itself, then the fixed numbers, then the enabled
        // flag.
        assertEquals(listOf(source, 1L, 0L, 5L, 0L, Long.MIN_VALUE + 1, 1L, 0L, 0L, true), with(index) {
            listOf(getSegmentSource(9), getSegmentCount(5), adjustPosition(5), adjustDuration(2, 5), adjustSeekPosition(2, 5),
                getUnknownDuration(2, 5), getSpeedRatio(2, 5), adjustRelative(2, 5), bufferedPosition, isEnabled)
        })
        val error = DrmSession.SessionError(); val drm = md(error)
        // The DRM error keeps itself as source, takes the shared default UUID and priority 1, and
        // has no data source or features.
        assertEquals(listOf(error, CommonConstants.DEFAULT_UUID, 1, null, false), listOf(drm.source, drm.uuid, drm.priority, drm.dataSource, drm.hasFeature("x")))
        // The int alone picks the store's mode: 28 gives 1 and 3 gives 0.
        assertEquals(listOf(1, 0), listOf(28, 3).map { (MultiDispatcher(it).target as KeyedStore).mode })
    }

    @Test fun amazonFireTv() {
        // The compiled class bytes are read once and redefined for each case below.
        val bytes = javaClass.getResourceAsStream("DeviceCompat.class")!!.readBytes()
        fun fireTv(maker: String, model: String): Boolean {
            ShadowBuild.setManufacturer(maker); ShadowBuild.setModel(model)
            // A fresh ClassLoader re-runs static initialization, so the flag is recomputed from
            // the current ShadowBuild values.
            val c = object : ClassLoader(javaClass.classLoader) { fun load() = defineClass(null, bytes, 0, bytes.size) }.load()
            return c.getField("isAmazonFireTv").getBoolean(null)
        }
        // A lowercase manufacturer fails the check, and so does the fourth model.
        assertEquals(listOf(true, true, false, false), listOf(fireTv("Amazon", "AFTM"), fireTv("Amazon", "AFTB"), fireTv("amazon", "AFTM"), fireTv("Amazon", "AFTS")))
    }
}
