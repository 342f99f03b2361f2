// Stand-in for the Firestore plugin's generated Dart API.
package io.flutter.plugins.firebase.firestore;

public class GeneratedAndroidFirebaseFirestore {
    public interface Result {
        void success(Object result);
    }
}
