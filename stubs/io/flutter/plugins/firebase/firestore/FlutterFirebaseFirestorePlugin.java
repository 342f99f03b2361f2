// Stand-in for the Firestore Flutter plugin: background steps that complete a task or answer a result.
package io.flutter.plugins.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseFirestorePlugin {
    @SuppressWarnings("unchecked")
    public static void G(FlutterFirebaseFirestorePlugin plugin, TaskCompletionSource<?> task) {
        ((TaskCompletionSource<Object>) task).setResult(plugin);
    }

    public static void D(boolean flag, GeneratedAndroidFirebaseFirestore.Result result) {
        result.success(flag);
    }
}
