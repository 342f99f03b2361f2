// Stand-in for Flutter's BinaryMessenger: joins each MethodChannel by name to a Dart side played by a test or the start.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> android = new HashMap<>();
    final Map<String, MethodChannel.MethodCallHandler> dart = new HashMap<>();

    /** Dart side: answers the calls Android sends on channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dart.put(channel, handler);
    }

    /** Dart side: calls method on Android's handler of channel and returns its answer. */
    public Reply callAndroid(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        send(android.get(channel), new MethodCall(method, arguments), reply);
        return reply;
    }

    /** A side with no handler on the channel answers notImplemented. */
    static void send(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }

    /** An answer as Dart reads it: the value, or notImplemented. */
    public static class Reply implements MethodChannel.Result {
        public Object value;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }
}
