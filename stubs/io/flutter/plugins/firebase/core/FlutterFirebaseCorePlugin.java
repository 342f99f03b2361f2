// Stand-in for the Firebase core Flutter plugin: its background step completes the task for the app named.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseCorePlugin {
    @SuppressWarnings("unchecked")
    public static void k(TaskCompletionSource<?> task, String entry) {
        ((TaskCompletionSource<Object>) task).setResult(entry);
    }
}
