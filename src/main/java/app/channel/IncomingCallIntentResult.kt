package app.channel

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import pk.talvenex.android.MainActivity

/**
 * Dart's answer to onIncomingCallIntent for [json]. Once Dart has taken the payload it is no
 * longer pending, so getInitialCallData does not hand it over a second time.
 */
class IncomingCallIntentResult(private val json: String) : MethodChannel.Result {
    override fun success(result: Any?) {
        Log.i("MainActivity", "onIncomingCallIntent delivered: $result")
        if (MainActivity.pendingFcmData == json) MainActivity.pendingFcmData = null
    }

    override fun notImplemented() {
        Log.w("MainActivity", "onIncomingCallIntent not handled by Dart")
    }
}
