// Stand-in for Flutter's MethodChannel: named calls between Android and Dart through a BinaryMessenger.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Routes Dart's calls on this channel to handler. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.android.put(name, handler);
    }

    /** Sends one call to Dart; Dart's answer (or notImplemented, with no Dart handler) goes to callback. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        BinaryMessenger.send(messenger.dart.get(name), new MethodCall(method, arguments), callback);
    }
}
