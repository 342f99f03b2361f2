/*
 * Wraps one object and forwards calls from many unrelated interfaces to it, casting `target` to
 * whatever type the called method expects. Each secondary constructor builds the wrapped object
 * and fixes `kind` (for example 28 for a MediaMuxer, 26 for a ContentInfo, 2 for a regex cache).
 * Only `onFailure` and `toString` branch on `kind`. Every other method assumes it is called on an
 * adapter whose target has the matching type, and throws ClassCastException otherwise. Adapters
 * can nest: `matchesPattern` expects its target to be another adapter built as a pattern cache.
 * Locking is delegated to the wrapped objects' own locks.
 */
package app.media

import android.content.ClipData
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.WindowManager

import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk

import boundary.BoundaryCasts

import caching.BoundedCache

import camerabase.HeldSurface

import cameracompat.CharacteristicsCompat
import cameracompat.DeviceHandlerHolder
import cameracompat.DeviceImplApi28
import cameracompat.DeviceImplBase
import cameracompat.SessionHandlerHolder
import cameracompat.SessionImplApi28

import cameralog.CameraLog

import camerasession.CaptureSessionCore
import camerasession.SessionImplBase
import camerasession.SessionStates
import camerasession.SyncSession

import checks.Checks

import content.ContentBuilder
import content.ContentData
import content.ContentView

import dash.TimeSyncCallback

import defaults.Defaults

import display.DisplayChangeListener

import encoding.TextEncoding

import exoutil.TimeSync

import futures.internal.FutureCallback

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

import loaderror.LoadErrorDecision

import loading.LoadCallback
import loading.LoadRunner
import loading.Loadable

import lru.LruMap

import menus.CascadingPopup
import menus.HoverTask
import menus.MenuEntry
import menus.MenuModel
import menus.ShownMenu

import muxing.MediaWriter

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import phonemeta.NumberDesc

import quirks.QuirkSet

import rpc.ClientHook
import rpc.ManagedChannelCore
import rpc.ObjectSource
import rpc.SharedResource
import rpc.SharedResources

import rpcapi.CallHeaders

import support.Hook

import tracing.Trace

import transport.ClientStreamImpl
import transport.StreamState

import video.DisplayTracker

import dynamicrange.RangesApi33
import dynamicrange.RangesBase

/**
 * Multi-purpose adapter around a single wrapped object; [kind] selects which role the instance plays.
 */
class ProxyAdapter(target: Any?, kind: Int) : MenuItemHoverListener, MediaWriter, ProviderFactory, FutureCallback<Any?>, ClientHook, ObjectSource, LoadCallback, ContentBuilder, ContentView, DisplayTracker, Hook {
    /**
     * Mutable because `takeStream` clears it after handing the stream out; all other members only
     * read it.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int


    /**
     * The primary constructor stores both values unchanged; no validation ties `kind` to the
     * target's type.
     */
    init {
        this.target = target
        this.kind = kind
    }

    /**
     * Passes the flag, together with the channel's pending transport, to the channel's in-use
     * tracker.
     */
    fun setEnabled(z: Boolean) {
        val channel: ManagedChannelCore = this.target as ManagedChannelCore
        channel.inUseTracker.update(channel.pendingTransport, z)
    }

    /**
     * Builds the request path from the method's full name and hands it, with the headers, to the
     * stream state.
     */
    fun sendRequest(headers: CallHeaders, bArr: ByteArray?) {
        // The `finally` below guarantees `Trace.end` runs even if `streamReady` throws, so
        // begin/end stay paired.
        Trace.begin()
        try {
            var str = "/" + (this.target as ClientStreamImpl).method.fullName
            // With a payload, the request switches to GET and carries the bytes as a Base64 query
            // string. For a method named "svc/Call", the path "/svc/Call" becomes
            // "/svc/Call?<base64 of bArr>". Without a payload, the path is just "/svc/Call".
            if (bArr != null) {
                (this.target as ClientStreamImpl).useGet = true
                str = str + "?" + TextEncoding.BASE64.encode(bArr)
            }
            // The state update is done under the stream state's own lock, so it is serialised with
            // other holders of that lock.
            synchronized((this.target as ClientStreamImpl).state.lock) {
                StreamState.streamReady((this.target as ClientStreamImpl).state, headers, str)
            }
        } finally {
            Trace.end()
        }
    }

    override fun getClip(): ClipData? {
        return (this.target as ContentInfo).clip
    }

    override fun build(): ContentData? {
        // Wraps the built platform ContentInfo in a fresh adapter; that adapter gets kind 26
        // through the ContentInfo constructor.
        return ContentData(ProxyAdapter((this.target as ContentInfo.Builder).build()))
    }

    /**
     * A failed time-offset load is logged, and the manifest is processed anyway with `true`.
     * Returning NO_RETRY ensures the load is not attempted again.
     */
    override fun handleLoadError(loadable: Loadable?, e: IOException, i: Int): LoadErrorDecision? {
        val source = (this.target as TimeSyncCallback).source
        TimeSync.logError("DashMediaSource", "Failed to resolve time offset.", e)
        source.processManifest(true)
        return LoadRunner.NO_RETRY
    }

    override fun onLoadCanceled(loadable: Loadable?, l: Long, l2: Long, z: Boolean) {
    }

    override fun setLinkUri(uri: Uri?) {
        io.flutter.plugin.platform.ContentInfoApi31.setLinkUri(this.target as ContentInfo.Builder, uri)
    }

    override fun writeSampleData(i: Int, byteBuffer: ByteBuffer?, bufferInfo: MediaCodec.BufferInfo) {
        (target as MediaMuxer).writeSampleData(i, byteBuffer, bufferInfo)
    }

    override fun getValue(): Any? {
        return SharedResources.get(this.target as SharedResource)
    }

    override fun applyDefaultDisplay(listener: DisplayChangeListener) {
        listener.onDisplayChanged((this.target as WindowManager).defaultDisplay)
    }

    override fun getFlags(): Int {
        return (this.target as ContentInfo).flags
    }

    override fun setFlags(i: Int) {
        io.flutter.plugin.platform.ContentInfoApi31.setFlags(target as ContentInfo.Builder, i)
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryCasts.castTo(StaticsBoundaryInterface::class.java,
                (this.target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface?
    }

    override fun getSupportedFeatures(): Array<String?>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryCasts.castTo(WebkitToCompatConverterBoundaryInterface::class.java,
                (this.target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface?
    }

    /**
     * Kind 11 treats the target as a CaptureSessionCore. Every other kind falls to the `else`
     * branch and treats it as a SyncSession.
     */
    override fun onFailure(th: Throwable) {
        when (this.kind) {
            11 -> {
                val session = this.target as CaptureSessionCore
                synchronized(session.lock) {
                    // The opener is stopped first, under the session lock, whatever the current
                    // state.
                    session.opener.stop()
                    val i = SessionStates.ordinal(session.state)
                    // The session is closed only when the state ordinal is 4, 5 or 6 and the
                    // failure is not a cancellation. A cancelled future, or any other state,
                    // leaves the session as it is.
                    if ((i == 4 || i == 5 || i == 6) && th !is CancellationException) {
                        CameraLog.warn("CaptureSession", "Opening session with fail " + SessionStates.name(session.state), th)
                        session.finishClose()
                    }
                }
                return
            }
            else -> {
                val session = this.target as SyncSession
                synchronized(session.lock) {
                    // Held surfaces are released once and the list is set to null, so a second
                    // failure finds nothing to release.
                    val held = session.heldSurfaces
                    if (held != null) {
                        for (surface in held as List<HeldSurface>) {
                            surface.release()
                        }
                        session.heldSurfaces = null
                    }
                }
                // Runs outside the session lock, after the surfaces are released.
                session.closeQuirk.onSessionEnd()
                val registry = session.registry
                // Other sessions are closed before this one is removed from the registry's set,
                // which happens under the registry lock.
                registry.closeOthers(session)
                synchronized(registry.lock) {
                    (registry.sessions as LinkedHashSet<Any?>).remove(session)
                }
                return
            }
        }
    }

    override fun onSuccess(obj: Any?) {
        // The result carries no value, so there is nothing to do.
    }

    override fun setExtras(bundle: Bundle?) {
        io.flutter.plugin.platform.ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Reads the initialised flag under TimeSync.LOCK, then acts outside the lock.
     */
    override fun onLoadCompleted(loadable: Loadable?, l: Long, l2: Long) {
        val callback = this.target as TimeSyncCallback
        val initialized = synchronized(TimeSync.LOCK) {
            TimeSync.initialized
        }
        // If syncing has not been initialised, the outcome is handled like a load error. An
        // IOException wrapping a ConcurrentModificationException is logged, and the manifest is
        // processed with `true`. `onSynced` is called only on the initialised path.
        if (!initialized) {
            val e = IOException(ConcurrentModificationException())
            val source = callback.source
            TimeSync.logError("DashMediaSource", "Failed to resolve time offset.", e)
            source.processManifest(true)
            return
        }
        callback.onSynced()
    }

    /**
     * Pending hover tasks are posted with the menu as their token, so removing by `menu` cancels
     * only that menu's delayed task.
     */
    override fun onItemHoverExit(menu: MenuModel?, item: MenuItem?) {
        (this.target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(menu: MenuModel?, item: MenuEntry?) {
        val handler = (this.target as CascadingPopup).handler
        // A null token clears every pending callback and message on the handler before the new
        // task is scheduled.
        handler.removeCallbacksAndMessages(null)
        var next: ShownMenu? = null
        var indexOf = -1
        // Finds the hovered menu's position among the shown menus by identity. A menu that is not
        // shown leaves the index at -1, and the method returns without scheduling.
        for ((i, shown) in (this.target as CascadingPopup).shownMenus.withIndex()) {
            if (menu === (shown as ShownMenu).menu) {
                indexOf = i
                break
            }
        }
        if (indexOf == -1) {
            return
        }
        // The next shown menu, if any, is passed to the task. With three shown menus and the hover
        // on index 1, `next` is the menu at index 2; with the hover on index 2, `next` stays null.
        val i2 = indexOf + 1
        if (i2 < (this.target as CascadingPopup).shownMenus.size) {
            next = (this.target as CascadingPopup).shownMenus[i2] as ShownMenu
        }
        // The task runs 200 ms after now on the uptime clock and is tagged with `menu` as its
        // token.
        handler.postAtTime(HoverTask(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Labels the active network. Null capabilities give "none" at once, without trying the legacy
     * info.
     */
    fun getNetworkType(): String {
        val connectivityManager = target as ConnectivityManager
        val networkCapabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities == null) {
            return "none"
        }
        // Transports are tested in a fixed order and the first match wins. A network reporting
        // both VPN and Wi-Fi transports is labelled "wifi".
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi"
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet"
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn"
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile"
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth"
        }
        // Reached only when capabilities exist but carry none of the five transports. In that case
        // the connected legacy network type code is mapped to the same labels, and unknown codes
        // give "none".
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            when (activeNetworkInfo.type) {
                0, 4, 5 -> "mobile"
                1, 6 -> "wifi"
                9 -> "ethernet"
                7 -> "bluetooth"
                17 -> "vpn"
                else -> "none"
            }
        } else {
            "none"
        }
    }

    override fun addTrack(mediaFormat: MediaFormat): Int {
        return (target as MediaMuxer).addTrack(mediaFormat)
    }

    override fun getContentInfo(): ContentInfo? {
        return this.target as ContentInfo
    }

    /**
     * Only kind 26 adapters print the wrapped ContentInfo; every other kind uses the default
     * Object form.
     */
    override fun toString(): String {
        return if (this.kind == 26) {
            "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
        } else super.toString()
    }

    /**
     * Looks up a compiled regex in the LRU map under the cache's monitor. On a miss, it compiles
     * outside the lock and stores the result under the lock again. Repeated calls with the same
     * string therefore reuse one Pattern while it stays in the map.
     */
    fun getPattern(str: String): Pattern {
        val cache = this.target as BoundedCache
        val cached = synchronized(cache) {
            (cache.map as LruMap).get(str)
        }
        val pattern = cached as Pattern?
        if (pattern == null) {
            val compile = Pattern.compile(str)
            val cache2 = this.target as BoundedCache
            synchronized(cache2) {
                (cache2.map as LruMap).put(str, compile)
            }
            return compile
        }
        return pattern
    }

    override fun release() {
        (target as MediaMuxer).release()

    }

    /**
     * Matches the number against the description's national pattern, using the pattern cache held
     * by the target adapter. An empty pattern always yields false. Otherwise the whole input must
     * match, not just a prefix.
     */
    fun matchesPattern(charSequence: CharSequence?, desc: NumberDesc): Boolean {
        val str: String = desc.nationalPattern
        if (str.length != 0) {
            val matcher = (this.target as ProxyAdapter).getPattern(str).matcher(charSequence)
            if (matcher.lookingAt() && matcher.matches()) {
                return true
            }
        }
        return false
    }

    override fun getSource(): Int {
        return (this.target as ContentInfo).source
    }

    /**
     * Hands the stream out once: the target is cleared, so a second call returns null.
     */
    fun takeStream(): InputStream? {
        val obj = this.target as InputStream?
        this.target = null
        return obj
    }

    override fun unregister() {
    }

    /**
     * Stores the session-close quirk if the quirk set has one (otherwise null) and fixes kind 29.
     */
    constructor(quirks: QuirkSet) : this(quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?, 29) {
    }

    constructor(contentInfo: ContentInfo) : this(contentInfo as Any?, 26) {
    }

    override fun start() {
        (target as MediaMuxer).start()

    }

    fun setPaymentRequestEnabled(z: Boolean) {
        (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(z)

    }

    override fun stop() {
        (target as MediaMuxer).stop()
    }

    override fun setValue(value: Any?) {
        SharedResources.release(this.target as SharedResource, value)
    }

    /**
     * Creates a MediaMuxer for the path and output format; `addTrack`, `start`, `writeSampleData`,
     * `stop` and `release` all forward to it.
     */
    constructor(str: String, b: Int) : this(MediaMuxer(str, b), 28) {
    }

    /**
     * Kind 2: the target is an LRU-backed regex cache holding up to `size` patterns, used by
     * `getPattern`.
     */
    constructor(size: Int) : this(newPatternCache(size), 2) {
    }

    /**
     * The target depends on `kind` as chosen by `initialTarget`. The byte only separates this
     * overload from `ProxyAdapter(size: Int)`.
     */
    constructor(kind: Int, marker: Byte) : this(initialTarget(kind), kind) {
    }

    /**
     * On API 28 and later the session implementation gets no handler holder. Below 28 the handler
     * is wrapped in a SessionHandlerHolder. Kind 13 either way.
     */
    constructor(captureSession: CameraCaptureSession, handler: Handler?) : this(if (Build.VERSION.SDK_INT >= 28) SessionImplApi28(
            captureSession, null) else SessionImplBase(captureSession, SessionHandlerHolder(handler)), 13) {
    }

    /**
     * Same API 28 split for a camera device, with kind 15; the device is null-checked on the API
     * 28 path.
     */
    constructor(cameraDevice: CameraDevice, handler: Handler?) : this(
            (if (Build.VERSION.SDK_INT >= 28) DeviceImplApi28(
                    Objects.requireNonNull(
                            cameraDevice), null) else DeviceImplBase(cameraDevice, DeviceHandlerHolder(
                    handler))) as Any?, 15) {
    }

    /**
     * Builds a ContentInfo builder from the clip and source; the `setLinkUri`, `setFlags`,
     * `setExtras` and `build` calls act on it.
     */
    constructor(clipData: ClipData?, i: Int) : this(io.flutter.plugin.platform.ContentInfoApi31.newBuilder(
            clipData,
            i), 25) {
    }

    companion object {
        /**
         * Returns an API 33 dynamic-range adapter (kind 22) only when the SDK is 33 or higher and
         * the camera reports profiles. Otherwise, including a null profiles value, it returns
         * RangesBase.DEFAULT.
         */
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsCompat): ProxyAdapter? {
            val sdk = Build.VERSION.SDK_INT
            var dynamicRangesCompat: ProxyAdapter? = null
            if (sdk >= 33) {
                val dynamicRangeProfiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    Checks.checkState(
                            sdk >= 33,
                            "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.")
                    dynamicRangesCompat = ProxyAdapter(RangesApi33(dynamicRangeProfiles), 22)
                }
            }
            return dynamicRangesCompat ?: RangesBase.DEFAULT
        }

        /**
         * Kind 7 gets a fresh Defaults and kind 20 gets a null target. Every other kind gets a
         * regex-cache adapter of size 100.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                7 -> Defaults()
                20 -> null
                else -> ProxyAdapter(100)
            }
        }

        /**
         * The LRU map's initial capacity is computed from `size` by HashTableSizing.capacity. The
         * map keeps a reference back to the cache that owns it.
         */
        private fun newPatternCache(size: Int): BoundedCache {
            val cache = BoundedCache(4, 0.toByte())
            cache.maxSize = size
            cache.map = LruMap(cache, android.support.v4.media.HashTableSizing.capacity(size, 4, 3, 1))
            return cache
        }
    }
}
