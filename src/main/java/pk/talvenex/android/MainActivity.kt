/*
 * Hosts the Flutter screen and passes incoming-call push payloads between Android and Dart. A
 * payload arrives as the fcm_data Intent extra in onCreate or onNewIntent, is tagged and stored in
 * the shared pendingFcmData, and then reaches Dart in one of two ways: it is pushed to Dart, or
 * Dart pulls it through getInitialCallData. Dart can also ask the activity to post, query or
 * cancel the incoming-call notification. The fixed id 1001 ties the post, the active check and the
 * cancel together. Nothing can be sent to Dart until configureFlutterEngine sets
 * callMethodChannel.
 */
package pk.talvenex.android

import channelsetup.ChannelSetupStep
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import app.call.CallEventsReporter
import app.call.IncomingCallAudio
import app.call.IncomingCallTimeout
import app.channel.IncomingCallIntentResult
import app.delivery.IncomingCallDeliveryTask
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import pk.talvenex.android.call.IncomingCallActionReceiver
import pk.talvenex.android.call.IncomingCallActivity

class MainActivity : FlutterActivity() {

    /**
     * Stays null until configureFlutterEngine runs, so pushes to Dart before that are silently
     * dropped.
     */
    var callMethodChannel: MethodChannel? = null
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before captureFcmData, because that call removes the extra and the check would then
        // always be false.
        val hadFcmBeforeSuper = intent.getStringExtra("fcm_data")?.isNotEmpty() == true
        // Captured before super.onCreate, so pendingFcmData is already set when the base activity
        // starts up.
        captureFcmData(intent)
        super.onCreate(savedInstanceState)
        if (hadFcmBeforeSuper) scheduleDeliverPendingIncomingIfStillPresent()
    }

    /**
     * Marks the payload as having opened this activity through an Intent, so {"roomId":"r1"}
     * becomes {"roomId":"r1","_intentTap":true}. Text that is not valid JSON is returned
     * unchanged.
     */
    private fun annotateIntentOpeningFromTray(json: String): String {
        return try {
            JSONObject(json).apply { put("_intentTap", true) }.toString()
        } catch (_: Exception) {
            json
        }
    }

    /**
     * Returns null for a missing or empty extra and leaves pendingFcmData untouched in that case.
     */
    private fun captureFcmData(intent: Intent?): String? {
        val fcm = intent?.getStringExtra("fcm_data")?.takeIf { it.isNotEmpty() } ?: return null
        val withFlag = annotateIntentOpeningFromTray(fcm)
        pendingFcmData = withFlag
        // Removing the extra means a second capture of the same Intent finds nothing and returns
        // null.
        intent.removeExtra("fcm_data")
        return withFlag
    }

    // Delivery to Dart and its retries run in [IncomingCallDeliveryTask].
    private fun deliverIncomingCallDataToDartWithRetries(json: String) {
        mainHandler.post(IncomingCallDeliveryTask(this, json, Ref.IntRef()))
    }

    /**
     * Does nothing when the channel is not yet configured; the payload then stays only in
     * pendingFcmData.
     */
    fun notifyFlutterIncomingCallIntent(json: String) {
        val ch = callMethodChannel ?: return
        ch.invokeMethod("onIncomingCallIntent", json, IncomingCallIntentResult(json))
    }

    private fun scheduleDeliverPendingIncomingIfStillPresent() {
        // After 450 ms the payload is delivered only if it is still pending. If Dart has already
        // taken it with getInitialCallData in the meantime, that call nulled it and nothing is
        // sent twice.
        mainHandler.postDelayed(app.lifecycle.DispatchRunnable(this, 28), 450)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this newest Intent instead of the one the
        // activity was created with.
        setIntent(intent)
        val json = captureFcmData(intent) ?: return
        pendingFcmData = json
        // Unlike onCreate, delivery starts immediately, because the engine is already running for
        // an existing activity.
        deliverIncomingCallDataToDartWithRetries(json)
    }
    
    companion object {
        private const val CHANNEL = "app.aneelas.support/call"
        /** Latest incoming-call FCM payload; handed to Dart once through getInitialCallData. */
        @JvmField
        var pendingFcmData: String? = null

        /** The delayed step of onCreate, run by DispatchRunnable kind 28. */
        @JvmStatic
        fun runScheduledDeliver(activity: MainActivity) {
            val data = pendingFcmData ?: return
            activity.deliverIncomingCallDataToDartWithRetries(data)
        }
        
        /**
         * Handles the calls that Dart sends on [CHANNEL].
         */
        private fun handleMethodCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            when (call.method) {
                "getInitialCallData" -> {
                    result.success(pendingFcmData)
                    pendingFcmData = null
                }
                "isIncomingCallNotificationActive" -> {
                    result.success(activity.hasActiveIncomingCallNotification())
                }
                "showIncomingCallNotification" -> {
                    // A missing or non-String argument counts as blank, so Dart gets false and
                    // nothing is posted.
                    val fcmDataStr = call.arguments as? String ?: ""
                    if (fcmDataStr.isBlank()) {
                        result.success(false)
                    } else {
                        activity.showIncomingCallNotification(fcmDataStr)
                        // Reports true even when showIncomingCallNotification returns early
                        // because a notification is already active or permission is denied.
                        result.success(true)
                    }
                }
                "cancelIncomingCallNotification" -> {
                    // The pending timeout runnable is removed before its reference is cleared;
                    // once the reference is nulled, the runnable could no longer be unposted and
                    // would still fire.
                    IncomingCallTimeout.pendingTimeout?.let { IncomingCallTimeout.handler.removeCallbacks(it) }
                    IncomingCallTimeout.pendingTimeout = null
                    IncomingCallTimeout.pendingRoomId = null
                    val nm =
                        activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                    // Uses the same id 1001 that showIncomingCallNotification posts with, so the
                    // ongoing notification is removed.
                    nm.cancel(1001)
                    IncomingCallAudio.stopRingtone()
                    result.success(true)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
    
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        
        val channel =
            MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                CHANNEL,
            )
        // The handler passes this activity so the static handler can reach its notification
        // methods.
        channel.setMethodCallHandler { call, result ->
            handleMethodCall(this, call, result)
        }
        callMethodChannel = channel
    }
    
    private fun hasActiveIncomingCallNotification(): Boolean {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only notifications with this app's id 1001 count.
        return nm.activeNotifications.any { it.id == 1001 }
    }

    /**
     * Posts the incoming-call notification with Decline and Answer actions. Without the
     * notification permission the call is reported as aborted and hung up instead.
     */
    private fun showIncomingCallNotification(fcmDataStr: String) {
        // Avoids restarting the ringtone, re-reporting ringing and re-posting while one call
        // notification is already showing.
        if (hasActiveIncomingCallNotification()) {
            Log.d("MainActivity", "showIncomingCallNotification: skipped (already active)")
            return
        }

        // The POST_NOTIFICATIONS runtime check only applies from API 33, so older versions go
        // straight to posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted =
                androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                val rid = try {
                    val j = JSONObject(fcmDataStr)
                    val a = j.optString("roomId", "")
                    // Prefers roomId and falls back to room_id, so {"room_id":"42"} yields "42".
                    // Unparseable JSON yields an empty id, which is still reported.
                    if (a.isNotEmpty()) a else j.optString("room_id", "")
                } catch (_: Exception) {
                    ""
                }
                Log.w("MainActivity", "showIncomingCallNotification: POST_NOTIFICATIONS denied; abort roomId=$rid")
                CallEventsReporter.reportCallAborted(rid)
                CallEventsReporter.reportHangup(rid, null)
                return
            }
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The ringtone is played here rather than by the notification, which has its sound set to
        // null.
        IncomingCallAudio.startRingtone(this)

        val roomForHangup =
            try {
                val j = JSONObject(fcmDataStr)
                val a = j.optString("roomId", "")
                if (a.isNotEmpty()) a else j.optString("room_id", "")
            } catch (_: Exception) {
                ""
            }
        CallEventsReporter.reportRinging(roomForHangup, "android_native_tray_method_channel")

        // The Answer payload adds autoAnswer and suppressRingtone. If the JSON cannot be parsed,
        // Answer carries the plain payload and behaves like tapping the body.
        val autoAnswerStr = try {
            JSONObject(fcmDataStr).apply {
                put("autoAnswer", true)
                put("suppressRingtone", true)
            }.toString()
        } catch (_: Exception) {
            fcmDataStr
        }

        // Create notification channel (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            io.flutter.view.CallChannelSetup.deleteOldVersions(notificationManager)
            ChannelSetupStep.run()
            val channel: NotificationChannel = io.flutter.view.CallChannelSetup.create()
            io.flutter.view.CallChannelSetup.describe(channel)
            com.google.android.gms.common.wrappers.ChannelSettings.silence(channel)
            com.dexterous.flutterlocalnotifications.ChannelVibration.enable(channel)
            com.google.android.gms.common.wrappers.ChannelSettings.showOnLockScreen(channel)
            // The builder below must use the id of the channel created here, or posting on Android
            // 8.0+ has no channel to attach to.
            notificationManager.createNotificationChannel(channel)
        }
        
        val callIntent =
            Intent(this, IncomingCallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("fcm_data", fcmDataStr)
            }
        val acceptIntent =
            Intent(this, IncomingCallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("fcm_data", autoAnswerStr)
            }

        // Request codes 0 and 4 keep the tap and Answer PendingIntents distinct. Both target the
        // same activity with the same flags and differ only in extras, which PendingIntent
        // matching ignores. With one shared code, FLAG_UPDATE_CURRENT would overwrite one payload
        // with the other.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                callIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        val acceptPendingIntent =
            PendingIntent.getActivity(
                this,
                4,
                acceptIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val notification =
            NotificationCompat.Builder(this, "aneelas_call_channel_v4")
                .setSmallIcon(R.drawable.ic_call)
                .setContentTitle("Incoming call")
                .setContentText("Tap to open incoming call")
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(null)
                .apply {
                    // Before Android 8.0 there are no channels, so vibration is requested on the
                    // notification itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    }
                }
                .addAction(
                    R.drawable.ic_call,
                    "Decline",
                    PendingIntent.getBroadcast(
                        this,
                        2,
                        Intent(
                            this,
                            IncomingCallActionReceiver::class.java,
                        ).apply {
                            // Decline goes to a broadcast receiver with the original payload and
                            // opens no activity.
                            action = "pk.talvenex.android.call.ACTION_DECLINE"
                            putExtra("fcm_data", fcmDataStr)
                        },
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    ),
                )
                .addAction(
                    R.drawable.ic_call,
                    "Answer",
                    acceptPendingIntent,
                )
                .setContentIntent(pendingIntent)
                .build()
        
        // Show notification
        notificationManager.notify(1001, notification)
        // The hang-up timeout is only armed when a room id was found.
        if (roomForHangup.isNotEmpty()) {
            IncomingCallTimeout.start(this, roomForHangup)
        }
    }
}
