package app.lifecycle;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.hardware.camera2.*;
import android.os.*;
import android.view.Choreographer;
import android.widget.Toast;
import androidx.appcompat.app.PendingStateHolder;
import androidx.concurrent.futures.Completer;
import app.profile.MultiDispatcher;
import availability.AvailabilityForwarder;
import callbacks.ScheduledCallback;
import camera.*;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.installations.FirebaseInstallations;
import completion.CompletionHolder;
import io.flutter.plugin.platform.PlatformViewsController;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import jobs.JobHandle;
import navigation.*;
import notices.ToastHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import plugin.*;
import queuedtasks.QueuedTask;
import sample.SampleMediaPeriod;
import rendering.*;
import scheduling.JobRunner;
import serialexec.SerialExecutor;
import sessions.SessionState;
import sync.CountdownTracker;
import taskqueue.TaskQueue;
import tasks.TaskStep;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    final List<Integer> hits = new ArrayList<>();

    static void run(int kind, Object target) {
        new DispatchRunnable(target, kind).run();
    }

    static class Host extends HostActivity {
        int invalidations;

        @Override public void invalidateOptionsMenu() { invalidations++; }
    }

    @Test
    public void activityRunnableKinds() {
        Host host = Robolectric.buildActivity(Host.class).get();
        host.postedActionHandler = () -> hits.add(0);
        new ActivityRunnable(host, 0).run();
        new ActivityRunnable(host, 1).run();
        assertEquals(List.of(0), hits);
        assertEquals(1, host.invalidations);
    }

    @Test
    public void pendingClearedOnlyAfterItReturns() {
        PendingRunner runner = new PendingRunner();
        runner.pending = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, () -> run(0, runner));
        assertNotNull(runner.pending);
        runner.pending = () -> hits.add(0);
        run(0, runner);
        run(0, runner);
        assertEquals(List.of(0), hits);
    }

    @Test
    public void handOffsReachTargets() {
        ToastHolder toast = new ToastHolder();
        toast.toast = Toast.makeText(RuntimeEnvironment.getApplication(), "t", 0);
        LinkedHashSet<CameraObserver> observers = new LinkedHashSet<>();
        observers.add(o -> hits.add(20));
        observers.add(o -> hits.add(-20));
        run(2, (TaskStep) () -> hits.add(2));
        run(3, new FrameCapturer() { public void run() { hits.add(3); } });
        run(4, (ListenerRegistration) () -> hits.add(4));
        run(5, new TransactionRunner() { public void run() { hits.add(5); } });
        run(6, new FirebaseInstallations() { public void run() { hits.add(6); } });
        run(12, new PlatformViewsController() { public void run() { hits.add(12); } });
        run(13, (ScheduledCallback) () -> hits.add(13));
        run(14, toast);
        run(14, new ToastHolder());
        run(17, new CameraSession(new DataSetObserver() { public void onChanged() { hits.add(17); } }));
        run(18, (JobHandle) () -> hits.add(18));
        run(20, observers);
        run(21, new FrameScheduler(() -> hits.add(21)));
        run(24, new AvailabilityForwarder(new CameraManager.AvailabilityCallback() { public void onCameraAccessPrioritiesChanged() { hits.add(24); } }));
        assertEquals(List.of(2, 3, 4, 5, 6, 12, 13, 17, 18, 20, -20, 21, 24), hits);
        assertSame(toast.toast, ShadowToast.getLatestToast());
    }

    @Test
    public void postedActionsRunLater() {
        List<Runnable> backing = new ArrayList<>();
        run(25, new JobRunner(new SerialExecutor(backing::add), () -> hits.add(25)));
        run(27, new StreamListener(new StreamHandler(new Handler(getMainLooper()), () -> hits.add(27))));
        run(23, new VsyncRequester(Choreographer.getInstance()) { public void onVsync(Choreographer.FrameData d) { hits.add(23); } });
        assertTrue(hits.isEmpty());
        backing.get(0).run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(25, 27, 23), hits);
    }

    @Test
    public void countdownQueueAndCompleterLimits() {
        CompletableFuture<Object> future = new CompletableFuture<>();
        CompletionHolder holder = new CompletionHolder();
        holder.completer = new Completer(future);
        CountdownTracker done = new CountdownTracker();
        done.remaining = 1;
        CountdownTracker over = new CountdownTracker();
        TaskQueue queue = new TaskQueue();
        queue.pendingTasks.add(new QueuedTask(() -> hits.add(1)));
        queue.pendingTasks.add(new QueuedTask(() -> queue.failure = new Exception()));
        queue.pendingTasks.add(new QueuedTask(() -> hits.add(3)));
        FrameCounter frames = new FrameCounter();
        SampleMediaPeriod period = new SampleMediaPeriod();
        period.pendingPrepareCount = 2;
        run(9, new MultiDispatcher(period, 5));
        run(22, frames);
        assertEquals(1, period.pendingPrepareCount);
        assertEquals(-1, frames.pendingFrames);
        run(7, done);
        run(7, done);
        run(7, over);
        run(8, queue);
        run(99, holder);
        run(99, holder);
        assertTrue(done.finished);
        assertEquals(0, done.remaining);
        assertTrue(over.failure instanceof IllegalStateException);
        assertEquals(List.of(1), hits);
        assertEquals(1, queue.pendingTasks.size());
        assertNull(future.getNow(1));
        assertNull(holder.completer);
    }

    @Test
    public void threadQuitAndCameraClosed() throws Exception {
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        run(10, thread);
        thread.join(5000);
        assertFalse(thread.isAlive());
        CameraManager m = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(m).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        m.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice c) { run(15, c); }
            public void onClosed(CameraDevice c) { hits.add(15); }
            public void onDisconnected(CameraDevice c) {}
            public void onError(CameraDevice c, int e) {}
        }, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(15), hits);
    }

    @Test
    public void recreateUnlessFinishing() {
        var controller = Robolectric.buildActivity(Activity.class).setup();
        Activity first = controller.get();
        run(11, first);
        shadowOf(getMainLooper()).idle();
        Activity second = controller.get();
        second.finish();
        run(11, second);
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, second);
        assertSame(second, controller.get());
    }

    CameraStateTask cameraTask(int state, boolean reopen) {
        CameraController.Camera camera = new CameraController.Camera() {
            public void reopen(boolean f) { hits.add(1); }
            public void close(boolean f) { hits.add(0); }
        };
        camera.state = state;
        return new CameraStateTask(new CameraController(camera) { public boolean shouldReopen() { return reopen; } });
    }

    @Test
    public void cameraReopenedOrClosed() {
        CameraStateTask cancelled = cameraTask(5, true);
        cancelled.cancelled = true;
        run(16, cancelled);
        run(16, cameraTask(7, true));
        run(16, cameraTask(8, false));
        assertEquals(List.of(1, 0), hits);
        assertThrows(IllegalStateException.class, () -> run(16, cameraTask(5, true)));
    }

    @Test
    public void batchClearedEitherWay() {
        BatchDispatcher batch = new BatchDispatcher() {
            public void dispatch(List items) {
                assertTrue(Thread.holdsLock(lock));
                hits.addAll(items);
                if (items.size() > 1) throw new IllegalStateException();
            }
        };
        batch.pending.add(1);
        run(19, batch);
        batch.pending.addAll(List.of(2, 3));
        assertThrows(IllegalStateException.class, () -> run(19, batch));
        assertEquals(List.of(1, 2, 3), hits);
        assertTrue(batch.pending.isEmpty());
    }

    DialogController dialog(boolean paused, boolean closed) {
        SessionState state = new SessionState();
        state.paused = paused;
        state.closed = closed;
        DialogController c = new DialogController();
        c.dialog = new PendingStateHolder(state);
        c.dialog.pending = (Runnable) () -> hits.add(26);
        return c;
    }

    @Test
    public void dialogOnlyWhileSessionLive() {
        for (DialogController c : List.of(dialog(false, false), dialog(true, false), dialog(false, true), new DialogController())) {
            c.pendingTask = "task";
            run(26, c);
            assertNull(c.pendingTask);
        }
        assertEquals(List.of(26), hits);
    }

    static class Owner extends BackPressCallback {
        int cancels;

        @Override public void handleOnBackCancelled() { cancels++; }
    }

    static class Processor extends EventProcessor {
        int refreshes;

        @Override public void refresh() { refreshes++; }
    }

    Owner owner = new Owner();
    Processor processor = new Processor();
    EventDispatcher dispatcher = new EventDispatcher(null);

    BackCallbackHandler registered() {
        owner.enabled = true;
        BackCallbackHandler handler = new BackCallbackHandler(owner, null);
        dispatcher.processor = processor;
        dispatcher.handlers.add(handler);
        handler.dispatcher = dispatcher;
        return handler;
    }

    @Test
    public void handlerEnabledState() {
        BackCallbackHandler handler = registered();
        handler.setAttached(true);
        assertEquals(0, processor.refreshes);
        handler.setAttached(false);
        assertFalse(handler.isEnabled());
        owner.enabled = false;
        handler.setAttached(true);
        assertEquals(1, processor.refreshes);
        owner.enabled = true;
        handler.setAttached(true);
        assertTrue(handler.isEnabled());
        assertEquals(2, processor.refreshes);
        dispatcher.enabled = false;
        assertFalse(handler.isEnabled());
    }

    @Test
    public void unregisterActsOnce() {
        BackCallbackHandler handler = registered();
        processor.primaryHandlers.add(handler);
        processor.activeHandler = handler;
        processor.activeState = -1;
        handler.unregister();
        handler.dispatcher = dispatcher;
        handler.unregister();
        assertEquals(1, owner.cancels);
        assertEquals(1, processor.refreshes);
        assertNull(processor.activeHandler);
        assertEquals(0, processor.activeState);
        assertTrue(processor.primaryHandlers.isEmpty());
    }

    @Test
    public void supplierKinds() {
        BackPressActivity activity = Robolectric.buildActivity(BackPressActivity.class).create().get();
        BackInput input = (BackInput) new BackCallbackSupplier(activity, 0).invoke();
        EventProcessor registry = activity.getOnBackPressedDispatcher().getEventDispatcher().processor;
        registry.primaryHandlers.add(registered());
        registry.refresh();
        assertTrue(input.enabled);
        BackDispatcher built = (BackDispatcher) new BackCallbackSupplier(activity, 1).invoke();
        built.getEventDispatcher().callback.run();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dispatcherCallbackOwnDispatcher() {
        BackDispatcher back = new BackDispatcher(() -> hits.add(1));
        BackDispatcherCallback callback = new BackDispatcherCallback(back);
        assertNotSame(back.getEventDispatcher(), callback.eventDispatcher);
        assertEquals(List.of(callback), callback.eventDispatcher.listeners);
        callback.eventDispatcher.callback.run();
        assertEquals(List.of(1), hits);
    }
}
