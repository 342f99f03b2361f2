/*
 * A single Runnable that performs one of many deferred actions, selected by kind, on an untyped
 * target that each case casts to the type it expects. The caller must pair each kind with a target
 * of the matching type, or run throws ClassCastException. Most cases forward to one call on the
 * target. A few carry their own logic: a locked countdown, draining a task queue, activity
 * recreation with reflective paths, a camera reopen-or-close decision and flushing a batch under a
 * lock. Every kind outside 0 to 28 treats the target as a CompletionHolder.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import availability.AvailabilityForwarder;

import callbacks.ScheduledCallback;

import camera.BatchDispatcher;
import camera.CameraController;
import camera.CameraObserver;
import camera.CameraSession;
import camera.CameraStateTask;

import checks.Checks;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.installations.FirebaseInstallations;

import completion.CompletionHolder;

import dispatch.CallbackTask;

import handlers.HandlerTask;

import io.flutter.plugin.platform.PlatformViewsController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import jobs.JobHandle;

import notices.ToastHolder;

import pk.talvenex.android.MainActivity;

import plugin.DialogController;
import plugin.StreamHandler;
import plugin.StreamListener;

import app.profile.MultiDispatcher;

import queuedtasks.QueuedTask;

import recreation.ActivityRecreator;
import recreation.RecreationWatcher;

import rendering.FrameCounter;
import rendering.FrameScheduler;
import rendering.VsyncRequester;

import scheduling.JobRunner;

import serialexec.SerialExecutor;

import sessions.SessionState;

import sync.CountdownTracker;

import taskqueue.TaskQueue;

import tasks.TaskStep;

public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction together with target; the two must agree, because run casts target
     * according to this value.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void run() {
        boolean z;
        switch (this.kind) {
            case 0:
                // The pending runnable runs once and is then cleared, so a second run does
                // nothing; if it throws, pending stays set.
                PendingRunner pendingRunner = (PendingRunner) this.target;
                Runnable runnable = pendingRunner.pending;
                if (runnable != null) {
                    runnable.run();
                    pendingRunner.pending = null;
                    return;
                }
                return;
            case 1:
                BackPressActivity.runFallback((BackPressActivity) this.target);
                return;
            case 2:
                ((TaskStep) this.target).proceed();
                return;
            case 3:
                FrameCapturer.a((FrameCapturer) this.target);
                return;
            case 4:
                ((ListenerRegistration) this.target).remove();
                return;
            case 5:
                TransactionRunner.b((TransactionRunner) this.target);
                return;
            case 6:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 7:
                CountdownTracker countdownTracker = (CountdownTracker) this.target;
                // Each run consumes one count under the tracker's lock, and only while it is not
                // finished. For example, remaining 1 becomes 0 and completes the tracker, while a
                // further run that takes it to -1 records an IllegalStateException as the failure
                // instead.
                synchronized (countdownTracker.lock) {
                    if (!countdownTracker.finished) {
                        long j2 = countdownTracker.remaining - 1;
                        countdownTracker.remaining = j2;
                        if (j2 <= 0) {
                            if (j2 < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // The lock is already held here, and Java monitors are reentrant,
                                // so this nested block does not block.
                                synchronized (countdownTracker.lock) {
                                    countdownTracker.failure = illegalStateException;
                                }
                            } else {
                                countdownTracker.complete();
                            }
                        }
                    }
                }
                return;
            case 8:
                TaskQueue taskQueue = (TaskQueue) this.target;
                ArrayList arrayList = taskQueue.pendingTasks;
                // Tasks run from the head in order, and each is removed only after it returns, so
                // a task that throws stays at the front. The loop also stops as soon as the queue
                // records a failure.
                while (!arrayList.isEmpty() && taskQueue.failure == null) {
                    ((QueuedTask) arrayList.get(0)).runnable.run();
                    arrayList.remove(0);
                }
                return;
            case 9:
                ((MultiDispatcher) this.target).finishBuild();
                return;
            case 10:
                ((HandlerThread) this.target).quit();
                return;
            case 11:
                Activity activity = (Activity) this.target;
                // A finishing activity is left untouched.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method method = ActivityRecreator.relaunchMethod;
                    int i2 = Build.VERSION.SDK_INT;
                    // From API level 28 up, the plain recreate is used directly.
                    if (i2 >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27, the reflective relaunch needs the looked-up method;
                    // without it, recreate is used.
                    if ((i2 == 26 || i2 == 27) && method == null) {
                        activity.recreate();
                        return;
                    } else if (ActivityRecreator.stopWithReasonMethod == null && ActivityRecreator.stopWithoutReasonMethod == null) {
                        activity.recreate();
                        return;
                    } else {
                        try {
                            // The token and thread are read from reflected fields; if either is
                            // null, control falls through to the plain recreate at the end.
                            Object obj = ActivityRecreator.tokenField.get(activity);
                            if (obj != null) {
                                Object obj2 = ActivityRecreator.threadField.get(activity);
                                if (obj2 != null) {
                                    z = (i2 == 26 || i2 == 27) ? true : false;
                                    Application application = activity.getApplication();
                                    // The watcher is registered for lifecycle callbacks and posted
                                    // to the main handler with the token before the relaunch. The
                                    // finally block posts a second task with the application and
                                    // watcher whether the relaunch returns or throws.
                                    RecreationWatcher recreateCallbacks = new RecreationWatcher(activity);
                                    application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                    handler.post(new futures.internal.DispatchRunnable(3, recreateCallbacks, obj));
                                    try {
                                        if (z) {
                                            // API 26 and 27 relaunch through the reflected method
                                            method.invoke(obj2, new Object[]{obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new futures.internal.DispatchRunnable(4, application, recreateCallbacks));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure falls back to a plain recreate below
                        }
                        activity.recreate();
                        return;
                    }
                }
                return;
            case 12:
                PlatformViewsController.runDeferred((PlatformViewsController) this.target);
                return;
            case 13:
                ((ScheduledCallback) this.target).fire();
                return;
            case 14:
                Toast toast = ((ToastHolder) this.target).toast;
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
            case 15:
                ((CameraDevice) this.target).close();
                return;
            case 16:
                CameraStateTask cameraStateTask = (CameraStateTask) this.target;
                // A cancelled task does nothing. Otherwise the camera state must be 7 or 8 for the
                // Checks.checkState call, and shouldReopen then chooses between reopen(true) and
                // close(true).
                if (!cameraStateTask.cancelled) {
                    if (((CameraController) cameraStateTask.controller).camera.state == 8 || ((CameraController) cameraStateTask.controller).camera.state == 7) {
                        z = true;
                    } else {
                        z = false;
                    }
                    Checks.checkState(z, null);
                    if (((CameraController) cameraStateTask.controller).shouldReopen()) {
                        ((CameraController) cameraStateTask.controller).camera.reopen(true);
                        return;
                    } else {
                        ((CameraController) cameraStateTask.controller).camera.close(true);
                        return;
                    }
                } else {
                    return;
                }
            case 17:
                ((CameraSession) this.target).listener.onChanged();
                return;
            case 18:
                ((JobHandle) this.target).release();
                return;
            case 19:
                BatchDispatcher batchDispatcher = (BatchDispatcher) this.target;
                // The batch is dispatched and cleared while the lock is held, and it is cleared
                // even when dispatch throws, before the exception propagates, so a failing batch
                // is dropped rather than retried. An empty batch skips dispatch.
                synchronized (batchDispatcher.lock) {
                    if (!batchDispatcher.pending.isEmpty()) {
                        try {
                            batchDispatcher.dispatch(batchDispatcher.pending);
                            batchDispatcher.pending.clear();
                        } catch (Throwable th) {
                            batchDispatcher.pending.clear();
                            throw th;
                        }
                    }
                }
                return;
            case 20:
                // Each observer is passed to its own notifyObserver, in the set's insertion order.
                for (CameraObserver cameraObserver : (LinkedHashSet<CameraObserver>) this.target) {
                    cameraObserver.notifyObserver(cameraObserver);
                }
                return;
            case 21:
                ((FrameScheduler) this.target).frameCallback.schedule();
                return;
            case 22:
                ((FrameCounter) this.target).pendingFrames--;
                return;
            case 23:
                VsyncRequester vsyncRequester = (VsyncRequester) this.target;
                vsyncRequester.choreographer.postVsyncCallback(vsyncRequester);
                return;
            case 24:
                ((AvailabilityForwarder) this.target).callback.onCameraAccessPrioritiesChanged();
                return;
            case 25:
                ((SerialExecutor) ((JobRunner) this.target).executor).execute(new CallbackTask((JobRunner) this.target, 25));
                return;
            case 26:
                DialogController dialogController = (DialogController) this.target;
                androidx.appcompat.app.PendingStateHolder dialog = dialogController.dialog;
                if (dialog != null) {
                    SessionState sessionState = (SessionState) dialog.state;
                    // The dialog's pending work runs only while its session state is neither
                    // paused nor closed. pendingTask is cleared in every case, including when
                    // there is no dialog.
                    if (!sessionState.paused && !sessionState.closed) {
                        dialog.runPending();
                    }
                }
                dialogController.pendingTask = null;
                return;
            case 27:
                StreamListener streamListener = (StreamListener) this.target;
                StreamHandler streamHandler = streamListener.stream;
                // The work is posted to the stream handler's dispatcher as a HandlerTask of kind
                // 24 instead of running on the current thread.
                streamHandler.dispatcher.post(new HandlerTask(streamHandler, 24));
                return;
            case 28:
                MainActivity.runScheduledDeliver((MainActivity) this.target);
                return;
            default:
                // The completer is completed with null once and then cleared, so later runs find
                // it null and do nothing.
                CompletionHolder completionHolder = (CompletionHolder) this.target;
                androidx.concurrent.futures.Completer completer = completionHolder.completer;
                if (completer != null) {
                    completer.set(null);
                    completionHolder.completer = null;
                    return;
                }
                return;
        }
    }
}
