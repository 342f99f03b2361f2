// Stand-in for Flutter's FlutterEngine: holds the Dart executor whose messenger joins the method channels.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();
}
