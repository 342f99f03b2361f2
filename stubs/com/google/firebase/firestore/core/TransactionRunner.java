// Stand-in for Firestore's transaction runner; b(..) runs its deferred step.
package com.google.firebase.firestore.core;

public abstract class TransactionRunner implements Runnable {
    public static void b(TransactionRunner runner) {
        runner.run();
    }
}
