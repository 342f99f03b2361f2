package pk.talvenex.android

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.call.CallEventsReporter
import backend.CallEventsBackend
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The start: launches MainActivity with the fcm_data payload given as -Dfcm_data=..., plays the Dart side of the call
 * channel (it answers the intent and asks for the incoming-call notification), and prints what reaches Dart, the
 * notification posted and the events the backend stand-in on 127.0.0.1 received. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        val backend = CallEventsBackend(0)
        val ringtone = DataSource.toDataSource(app, Uri.parse("android.resource://pk.talvenex.android/2131558402"))
        ShadowMediaPlayer.addMediaInfo(ringtone, ShadowMediaPlayer.MediaInfo(1000, 0))
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val fcm = System.getProperty("fcm_data") ?: "{\"roomId\":\"r1\"}"
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fcm_data", fcm)).setup().get()
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        messenger.setDartHandler("app.aneelas.support/call") { call, result ->
            println("Dart received: ${call.method} ${call.arguments}")
            result.success(true)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val shown = messenger.callAndroid("app.aneelas.support/call", "showIncomingCallNotification", fcm)
        println("showIncomingCallNotification answered ${shown.value}")
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            println("Notification posted: ${n.channelId} '${n.extras.getCharSequence("android.title")}' " +
                "'${n.extras.getCharSequence("android.text")}' actions=${n.actions?.map { it.title }}")
        }
        CallEventsReporter.executor.submit {}.get()
        println("Backend received ${backend.events.size} event(s): ${backend.events}")
        backend.stop()
    }
}
