// Stand-in for the Firebase plugin registry: its background step completes the task for the app given.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class FlutterFirebasePluginRegistry {
    @SuppressWarnings("unchecked")
    public static void b(FirebaseApp app, TaskCompletionSource<?> task) {
        ((TaskCompletionSource<Object>) task).setResult(app);
    }
}
