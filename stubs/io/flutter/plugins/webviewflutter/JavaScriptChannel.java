// Stand-in for webview_flutter's JavaScript channel: it posts the page's messages to the Dart side.
package io.flutter.plugins.webviewflutter;

import java.util.function.Consumer;

public class JavaScriptChannel {
    private final Consumer<String> dart;

    public JavaScriptChannel(Consumer<String> dart) {
        this.dart = dart;
    }

    public static void a(JavaScriptChannel channel, String message) {
        channel.dart.accept(message);
    }
}
