// Stand-in for Firebase installations; d(..) runs its deferred step.
package com.google.firebase.installations;

public abstract class FirebaseInstallations implements Runnable {
    public static void d(FirebaseInstallations installations) {
        installations.run();
    }
}
