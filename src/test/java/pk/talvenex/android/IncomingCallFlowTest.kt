/*
 * Robolectric tests that play the Dart side of MainActivity's Flutter method channel `ch`. A
 * handler installed with setDartHandler records every argument pushed to Dart in toDart, and
 * callAndroid invokes Android methods the way Dart would. IncomingCallTimeout, IncomingCallAudio
 * and MainActivity.pendingFcmData are static, so their state outlives a test and reset() clears it
 * first. The main looper is paused, so idle() advances simulated time for delayed deliveries and
 * the ring timeout. Reports reach a local CallEventsBackend over HTTP, and events() reads them
 * back.
 */
package pk.talvenex.android

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.call.CallEventsReporter
import app.call.IncomingCallAudio
import app.call.IncomingCallTimeout
import app.delivery.IncomingCallDeliveryTask
import backend.CallEventsBackend
import java.time.Duration
import kotlin.jvm.internal.Ref.IntRef
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pk.talvenex.android.call.IncomingCallActivity

@RunWith(RobolectricTestRunner::class)
class IncomingCallFlowTest {
    private val ch = "app.aneelas.support/call"
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)
    /**
     * Port 0 picks a free port, and the constructor points the talvenex.events.url property at it.
     * JUnit builds a new instance for each test, so this also undoes the unreachable URL that
     * reportsPostOneEventEachAndDoneAlwaysRuns sets.
     */
    private val backend = CallEventsBackend(0)
    private val toDart = mutableListOf<Any?>()
    private val ringtone = DataSource.toDataSource(app, Uri.parse("android.resource://pk.talvenex.android/2131558402"))

    @Before fun reset() {
        MainActivity.pendingFcmData = null
        IncomingCallTimeout.cancel()
        IncomingCallAudio.stopRingtone()
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it. Here it is one hour long with no preparation delay, so the looping ringtone never
        // ends during the longest idle of 60 s.
        ShadowMediaPlayer.addMediaInfo(ringtone, ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        // Posting the call notification depends on this grant.
        // showWithoutPermissionReportsAbortAndHangup withdraws it.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
    }

    /**
     * Frees the port so the next test's backend can bind a new one.
     */
    @After fun stop() = backend.stop()

    private fun launch(fcm: String? = null) =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fcm_data", fcm)).setup().also {
            // The handler is installed only after setup(), so the tests depend on the launch
            // payload being pushed later, not during creation. It answers success(true) to every
            // push.
            it.get().flutterEngine!!.dartExecutor.binaryMessenger.setDartHandler(ch) { c, r -> toDart += c.arguments; r.success(true) }
        }

    private fun MainActivity.call(method: String, arg: Any? = null) =
        flutterEngine!!.dartExecutor.binaryMessenger.callAndroid(ch, method, arg)

    /**
     * Advances the paused main looper's clock by ms and runs each task that falls due. With 0 it
     * runs only the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the queued reports and returns the events the backend received. */
    private fun events(): List<JSONObject> {
        // get() on an empty task returns only after the reports queued before it have run,
        // provided the executor runs its tasks one at a time in order.
        CallEventsReporter.executor.submit {}.get()
        return backend.events.map { JSONObject(it) }
    }

    /**
     * The payload reaches Dart between 400 and 450 ms after launch, with "_intentTap":true
     * appended. The pending copy is cleared once it is delivered.
     */
    @Test fun launchDeliversPayloadToDartAfter450ms() {
        launch("""{"roomId":"r1"}""")
        idle(400)
        assertEquals(0, toDart.size)
        idle(50)
        assertEquals(listOf("""{"roomId":"r1","_intentTap":true}"""), toDart)
        assertNull(MainActivity.pendingFcmData)
    }

    /**
     * A delivery task posted before setup() finds no engine and must keep retrying. It succeeds
     * within 200 ms of the handler appearing. Activity d is never set up, and after 2200 ms no
     * task is left queued, so the retries stop.
     */
    @Test fun deliveryRetriesUntilChannelExistsAndIsBounded() {
        val c = Robolectric.buildActivity(MainActivity::class.java)
        c.get().mainHandler.post(IncomingCallDeliveryTask(c.get(), "x", IntRef()))
        idle(400)
        c.setup()
        c.get().flutterEngine!!.dartExecutor.binaryMessenger.setDartHandler(ch) { a, r -> toDart += a.arguments; r.success(null) }
        idle(200)
        assertEquals(listOf("x"), toDart)
        val d = Robolectric.buildActivity(MainActivity::class.java).get()
        d.mainHandler.post(IncomingCallDeliveryTask(d, "y", IntRef()))
        idle(2200)
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    /**
     * A new intent is delivered with no 450 ms delay: idle() with 0 is enough.
     */
    @Test fun newIntentReachesDartAtOnce() {
        val c = launch()
        c.newIntent(Intent().putExtra("fcm_data", """{"roomId":"r2"}"""))
        idle()
        assertEquals(listOf("""{"roomId":"r2","_intentTap":true}"""), toDart)
    }

    /**
     * Pulling the payload through getInitialCallData answers it once and then null. No push
     * follows in the next 1000 ms.
     */
    @Test fun initialCallDataIsAnsweredOnceAndNotPushedAgain() {
        val a = launch("""{"roomId":"r1"}""").get()
        assertEquals("""{"roomId":"r1","_intentTap":true}""", a.call("getInitialCallData").value)
        assertNull(a.call("getInitialCallData").value)
        idle(1000)
        assertEquals(0, toDart.size)
    }

    @Test fun activeCheckFollowsNotification1001() {
        val a = launch().get()
        assertEquals(false, a.call("isIncomingCallNotificationActive").value)
        a.call("showIncomingCallNotification", """{"roomId":"r1"}""")
        assertEquals(true, a.call("isIncomingCallNotificationActive").value)
    }

    /**
     * A blank string and a non-string argument are both rejected with false and post nothing. The
     * channel has no sound because the app plays the ringtone itself. Action 0 is a decline
     * broadcast, and action 1 carries the payload flagged autoAnswer and suppressRingtone.
     */
    @Test fun showPostsCallNotification() {
        val a = launch().get()
        assertEquals(false, a.call("showIncomingCallNotification", " ").value)
        assertEquals(false, a.call("showIncomingCallNotification", 42).value)
        assertEquals(0, nm.activeNotifications.size)
        assertEquals(true, a.call("showIncomingCallNotification", """{"roomId":"r1"}""").value)
        val n = shadowOf(nm).getNotification(1001)
        val channel = nm.getNotificationChannel("aneelas_call_channel_v4")
        assertEquals(listOf(null, true, NotificationManager.IMPORTANCE_HIGH), listOf(channel.sound, channel.shouldVibrate(), channel.importance))
        assertEquals("aneelas_call_channel_v4", n.channelId)
        assertEquals("""{"roomId":"r1"}""", shadowOf(n.contentIntent).savedIntent.getStringExtra("fcm_data"))
        val decline = shadowOf(n.actions[0].actionIntent)
        assertEquals("pk.talvenex.android.call.ACTION_DECLINE", decline.savedIntent.action)
        assertTrue(decline.isBroadcast)
        val answer = JSONObject(shadowOf(n.actions[1].actionIntent).savedIntent.getStringExtra("fcm_data")!!)
        assertTrue(answer.getBoolean("autoAnswer") && answer.getBoolean("suppressRingtone"))
        val player = IncomingCallAudio.player!!
        assertTrue(player.isPlaying)
        assertEquals("r1", IncomingCallTimeout.pendingRoomId)
        a.call("showIncomingCallNotification", """{"roomId":"r9"}""")
        // A second show keeps the same player and reports no second ringing event.
        assertTrue(player === IncomingCallAudio.player)
        assertEquals(listOf("incoming_call_ringing"), events().map { it.getString("event") })
    }

    /**
     * Without the permission the call still answers true but posts nothing, and it reports both an
     * abort and a hangup for the room. The events are sorted so the check does not depend on
     * arrival order. The room_id key is accepted as well as roomId.
     */
    @Test fun showWithoutPermissionReportsAbortAndHangup() {
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        val a = launch().get()
        assertEquals(true, a.call("showIncomingCallNotification", """{"room_id":"42"}""").value)
        assertEquals(0, nm.activeNotifications.size)
        val ev = events().sortedBy { it.getString("event") }
        assertEquals(listOf("hangup_requested", "incoming_call_aborted_no_notification_permission"), ev.map { it.getString("event") })
        assertEquals(listOf("42", "42"), ev.map { it.getString("roomId") })
    }

    @Test fun cancelDisarmsTimeoutAndRemovesNotification() {
        val a = launch().get()
        a.call("showIncomingCallNotification", """{"roomId":"r1"}""")
        assertEquals(true, a.call("cancelIncomingCallNotification").value)
        assertEquals(0, nm.activeNotifications.size)
        assertNull(IncomingCallAudio.player)
        idle(60_000)
        // After 60 s only the ringing event exists, so the 50 s timeout was disarmed.
        assertEquals(1, events().size)
    }

    @Test fun otherMethodIsNotImplemented() {
        assertTrue(launch().get().call("hangUp").notImplemented)
    }

    /**
     * Show at t=0 arms the timeout for t=50000. Starting again for r2 at t=30000 rearms it for
     * t=80000. At t=79999 there is still a single event, so the first deadline was replaced and
     * did not fire. At t=80000 the timeout fires for r2 and clears all ringing state.
     */
    @Test fun ringTimeoutFires50sAfterLatestStart() {
        val a = launch().get()
        a.call("showIncomingCallNotification", """{"roomId":"r1"}""")
        idle(30_000)
        IncomingCallTimeout.start(a, "r2")
        idle(49_999)
        assertEquals(1, events().size)
        idle(1)
        val e = events().last()
        assertEquals(listOf("incoming_ring_timeout", "android_native_50s", "r2", "android"),
            listOf("event", "detail", "roomId", "platform").map { e.getString(it) })
        assertEquals(0, nm.activeNotifications.size)
        assertNull(IncomingCallAudio.player)
        assertNull(IncomingCallTimeout.pendingTimeout)
        assertNull(IncomingCallTimeout.pendingRoomId)
    }

    @Test fun declineEndsRingingAndReportsHangup() {
        val a = launch().get()
        a.call("showIncomingCallNotification", """{"room_id":"42"}""")
        // Sending the decline action's PendingIntent broadcasts it. idle() then delivers it to its
        // receiver.
        shadowOf(nm).getNotification(1001).actions[0].actionIntent.send()
        idle()
        assertEquals(0, nm.activeNotifications.size)
        assertNull(IncomingCallAudio.player)
        assertNull(IncomingCallTimeout.pendingTimeout)
        val e = events().last()
        assertEquals(listOf("hangup_requested", "pre_answer_decline", "42"), listOf("event", "detail", "roomId").map { e.getString(it) })
    }

    @Test fun tapAndAnswerHandPayloadToMainActivity() {
        val main = launch()
        // create() alone is enough: the activity forwards the payload to MainActivity and finishes
        // at once.
        val tap = Robolectric.buildActivity(IncomingCallActivity::class.java, Intent().putExtra("fcm_data", """{"roomId":"r3"}""")).create().get()
        assertTrue(tap.isFinishing)
        val forwarded = shadowOf(tap).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component!!.className)
        main.newIntent(forwarded)
        idle()
        assertEquals(listOf("""{"roomId":"r3","_intentTap":true}"""), toDart)
    }

    @Test fun reportsPostOneEventEachAndDoneAlwaysRuns() {
        var done = 0
        CallEventsReporter.reportCallAborted("r1")
        CallEventsReporter.reportRinging("r1", "d")
        CallEventsReporter.reportHangup("r1") { done++ }
        CallEventsReporter.reportHangup("") { done++ }
        CallEventsReporter.reportRinging("", "d")
        val ev = events()
        assertEquals(listOf("incoming_call_aborted_no_notification_permission", "incoming_call_ringing", "hangup_requested"), ev.map { it.getString("event") })
        assertTrue(ev.all { it.getString("roomId") == "r1" && it.getString("platform") == "android" && it.has("ts") && it.has("detail") })
        System.setProperty("talvenex.events.url", "http://127.0.0.1:1/api/call/events")
        CallEventsReporter.reportHangup("r1") { done++ }
        events()
        assertEquals(3, done)
        assertTrue(ShadowLog.getLogsForTag("CallEventsReporter").any { it.msg == "POST hangup_requested failed roomId=r1" })
    }

    /**
     * A second startRingtone releases the first player (END state) before replacing it. The focus
     * request taken at that start is the one abandoned by stopRingtone.
     */
    @Test fun ringtoneLoopsWithFocusAndIsReplacedThenReleased() {
        IncomingCallAudio.startRingtone(app)
        val first = shadowOf(IncomingCallAudio.player!!)
        assertTrue(IncomingCallAudio.player!!.isLooping && IncomingCallAudio.player!!.isPlaying)
        assertEquals(ringtone, first.dataSource)
        val am = shadowOf(app.getSystemService(android.media.AudioManager::class.java))
        IncomingCallAudio.startRingtone(app)
        assertEquals(ShadowMediaPlayer.State.END, first.state)
        val focus = am.lastAudioFocusRequest.audioFocusRequest
        IncomingCallAudio.stopRingtone()
        assertNull(IncomingCallAudio.player)
        assertTrue(focus === am.lastAbandonedAudioFocusRequest)
    }
}
