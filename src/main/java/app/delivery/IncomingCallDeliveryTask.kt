package app.delivery

import android.util.Log
import kotlin.jvm.internal.Ref.IntRef
import pk.talvenex.android.MainActivity

/**
 * Pushes [json] to Dart. While the activity's method channel is not configured yet it re-posts
 * itself every 200 ms, at most 10 times ([retries] counts them), then gives up.
 */
class IncomingCallDeliveryTask(
    private val activity: MainActivity,
    private val json: String,
    private val retries: IntRef,
) : Runnable {
    override fun run() {
        when {
            activity.callMethodChannel != null -> activity.notifyFlutterIncomingCallIntent(json)
            retries.element++ < 10 -> activity.mainHandler.postDelayed(this, 200)
            else -> Log.w("MainActivity", "onIncomingCallIntent dropped: no method channel")
        }
    }
}
