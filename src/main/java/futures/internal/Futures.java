/*
 * Static helpers that connect ListenableFutures to callbacks and completers. They mostly register
 * DispatchRunnable, ListenerTask and tasks.Task objects as listeners, and they read finished
 * results without surfacing interrupts. setFuture and setFromFuture route through addCallback, so
 * completers are filled by a kind-0 DispatchRunnable when the input future completes.
 */
package futures.internal;

import futures.FutureAdapter;
import futures.ListenerTask;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * The callback is null-checked by getClass before registration; when the future completes, a
     * kind-0 DispatchRunnable runs on the executor and calls onSuccess or onFailure.
     */
    public static void addCallback(ListenableFuture listenableFuture, FutureCallback futureCallback, Executor executor) {
        futureCallback.getClass();
        listenableFuture.addListener(new DispatchRunnable(0, listenableFuture, futureCallback), executor);
    }

    public static FutureCombiner allAsList(List list) {
        // allAsList and successfulAsList differ only in the boolean given to FutureCombiner; both
        // copy the caller's list first.
        return new FutureCombiner(new ArrayList(list), true, MoreExecutors.directExecutor());
    }

    public static Object getDoneValue(Future future) throws ExecutionException {
        // A future that is not yet done throws IllegalStateException, so this method does not wait
        // for a result.
        Preconditions.checkState(future.isDone(), "Future was expected to be done, " + future);
        return getUninterruptibly(future);
    }

    // Retries get() after interrupts and restores the interrupt flag afterwards.
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            Object value;
            try {
                value = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                // InterruptedException never reaches callers, while ExecutionException,
                // CancellationException and other failures from get() are rethrown after the flag
                // is restored.
                throw th;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }

    public static ImmediateFuture immediateFuture(Object value) {
        // A null value always gets the shared instance NULL.
        if (value == null) {
            return ImmediateFuture.NULL;
        }
        return new ImmediateFuture(value, 0);
    }

    public static ListenableFuture nonCancellationPropagating(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        // An already-completed future is returned as is; otherwise it is wrapped in a kind-0
        // CancellationDelegate obtained through FutureAdapter.getFuture.
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        return FutureAdapter.getFuture(new CancellationDelegate(listenableFuture, 0));
    }

    public static void setFromFuture(ListenableFuture listenableFuture, androidx.concurrent.futures.Completer completer) {
        // Same as setFuture with cancellation propagation on and the direct executor.
        setFuture(true, listenableFuture, completer, MoreExecutors.directExecutor());
    }

    public static void setFuture(boolean propagateCancellation, ListenableFuture listenableFuture, androidx.concurrent.futures.Completer completer, Executor dispatcher) {
        listenableFuture.getClass();
        completer.getClass();
        dispatcher.getClass();
        // The input's outcome reaches the completer through a kind-1 ListenerTask, invoked as the
        // callback of a kind-0 DispatchRunnable on the dispatcher.
        addCallback(listenableFuture, new ListenerTask(1, completer), dispatcher);
        // When propagateCancellation is true, a kind-2 tasks.Task on the input future is also registered with the
        // completer.
        if (propagateCancellation) {
            completer.addCancellationListener(new tasks.Task(listenableFuture, 2), MoreExecutors.directExecutor());
        }
    }

    public static FutureCombiner successfulAsList(ArrayList arrayList) {
        return new FutureCombiner(new ArrayList<>(arrayList), false, MoreExecutors.directExecutor());
    }

    public static CallbackListener wrapCallback(ListenableFuture listenableFuture, AsyncFunction asyncFunction, Executor executor) {
        // The CallbackListener is itself registered as the future's listener and is returned to
        // the caller.
        CallbackListener callbackListener = new CallbackListener(asyncFunction, listenableFuture);
        listenableFuture.addListener(callbackListener, executor);
        return callbackListener;
    }
}
