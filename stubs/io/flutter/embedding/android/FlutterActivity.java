// Stand-in for Flutter's FlutterActivity: an Activity that starts a FlutterEngine in onCreate and lets the subclass configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /** Hook for the app's channels; the stand-in engine has no plugins of its own to register. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    /** The running engine (null before onCreate); its messenger is where a test or the start plays Dart. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
