/*
 * Plays a looping ringtone from an app resource and holds audio focus while it rings, keeping all
 * player and focus state in this singleton. startRingtone and stopRingtone both take lock and go
 * through releasePlayer, so each new start first tears down the previous player and focus.
 * releasePlayer abandons focus with whichever of focusRequest or focusListener the API level used,
 * then clears all three fields.
 */
package app.call

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log

/**
 * Gələn zəng üçün ringtone və audio fokusunu idarə edir.
 */
object IncomingCallAudio {
    val mainHandler = Handler(Looper.getMainLooper())
    var player: MediaPlayer? = null
    var audioManager: AudioManager? = null
    /**
     * Set only on API 26 and above, and kept so releasePlayer can abandon this same request.
     */
    var focusRequest: AudioFocusRequest? = null
    /**
     * Used below API 26, where abandoning focus needs the same listener instance that requested
     * it.
     */
    var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Guards player and the focus fields across startRingtone and stopRingtone.
     */
    val lock = Any()

    /**
     * Zəng müddətində audio fokusunu istəyir.
     */
    @Suppress("DEPRECATION")
    fun requestAudioFocus(am: AudioManager) {
        try {
            // API 26 and above requests permanent GAIN through an AudioFocusRequest; older
            // versions use the stream-based call with GAIN_TRANSIENT on STREAM_RING.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val req =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build(),
                        )
                        .setOnAudioFocusChangeListener(
                            AudioManager.OnAudioFocusChangeListener { },
                        )
                        .build()
                focusRequest = req
                am.requestAudioFocus(req)
            } else {
                focusListener =
                    AudioManager.OnAudioFocusChangeListener { }
                am.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_RING,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                )
            }
        } catch (e: Throwable) {
            // A focus failure is only logged, and startRingtone goes on to play the ringtone
            // anyway.
            Log.w("IncomingCallAudio", "audio focus request failed", e)
        }
    }

    fun startRingtone(ctx: ContextWrapper) {
        synchronized(lock) {
            // Releasing first means a repeated start never leaves an earlier looping player or its
            // focus behind.
            releasePlayer()
            try {
                val app = ctx.applicationContext
                val uri: Uri =
                    Uri.parse(
                        "android.resource://${app.packageName}/2131558402",
                    )
                val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Stored before focus is requested, so releasePlayer can still abandon focus if
                // player setup throws.
                audioManager = am
                requestAudioFocus(am)
                player =
                    MediaPlayer().also { mp ->
                        // Held at once, so a failure below still leaves it for releasePlayer.
                        player = mp
                        mp.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build(),
                        )
                        // Keeps the CPU awake while the ringtone plays, which needs the WAKE_LOCK
                        // permission.
                        mp.setWakeMode(app, PowerManager.PARTIAL_WAKE_LOCK)
                        mp.setDataSource(app, uri)
                        mp.isLooping = true
                        mp.setVolume(1.0f, 1.0f)
                        // prepare is synchronous and must finish before start can be called.
                        mp.prepare()
                        mp.start()
                    }
            } catch (e: Throwable) {
                Log.e("IncomingCallAudio", "start failed", e)
                // Releases the partly built player and abandons the focus obtained above.
                releasePlayer()
            }
        }
    }

    fun stopRingtone() {
        synchronized(lock) { releasePlayer() }
    }

    fun releasePlayer() {
        try {
            // Each step has its own try, so a failing stop (for example IllegalStateException on a
            // player that was never prepared) does not skip release or focus abandonment.
            player?.stop()
        } catch (_: Throwable) { }
        try {
            player?.release()
        } catch (_: Throwable) { }
        player = null
        try {
            val am = audioManager
            if (am != null) {
                // Focus is abandoned through the same API family that was used to request it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusRequest?.let { am.abandonAudioFocusRequest(it) }
                } else {
                    focusListener?.let { am.abandonAudioFocus(it) }
                }
            }
        } catch (_: Throwable) { }
        // These are cleared even when abandoning threw, so the next start begins without stale
        // focus state.
        focusRequest = null
        focusListener = null
        audioManager = null
    }
}
