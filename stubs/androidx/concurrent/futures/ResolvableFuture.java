// Stand-in for the concurrent-futures future that a completer settles.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

public class ResolvableFuture extends CompletableFuture<Object> {
}
