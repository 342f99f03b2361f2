// Stand-in for Play services' TaskCompletionSource: the producer side of a task.
package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

public class TaskCompletionSource<T> {
    public final CompletableFuture<T> task = new CompletableFuture<>();

    public void setResult(T result) {
        task.complete(result);
    }
}
