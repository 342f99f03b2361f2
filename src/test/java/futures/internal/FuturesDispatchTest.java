/*
 * Robolectric tests for DispatchRunnable, which runs one of many actions chosen by a kind number
 * on two arguments, and for the Futures helpers built on FutureBase. The callback cb, the proxies
 * from rec, the transport factories from sub and the Lb balancer all append to the shared log, so
 * assertions compare the exact sequence of calls. go runs a DispatchRunnable on the calling
 * thread, while hedge uses the four-argument constructor for kind 28. Tests set subchannel and
 * channel fields directly before dispatching, so each one fixes its own starting state.
 */
package futures.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rpcapi.ConnectivityState.*;

import android.app.*;
import android.content.*;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import rpcapi.*;
import rpc.internal.*;
import rpc.CallStatus;
import rpc.internal.PlayerEventForwarder;
import futures.RetryFuture;
import stream.RetryingStream;

@RunWith(RobolectricTestRunner.class)
public class FuturesDispatchTest {
    /**
     * Two distinct addresses; the factory in sub compares against A by identity to log which
     * address a connection attempt used.
     */
    static final SocketAddress A = new InetSocketAddress(1), B = new InetSocketAddress(2);
    final List<Object> log = new ArrayList<>();
    final FutureCallback<Object> cb = new FutureCallback<Object>() {
        public void onSuccess(Object v) { log.add(v); }
        public void onFailure(Throwable t) { log.add(t); }
    };
    /**
     * A shared failure status; assertions match it by identity or by its formatted text
     * UNAVAILABLE: down.
     */
    final CallStatus down = new CallStatus("UNAVAILABLE", "down", null);

    <T> T rec(Class<T> c) {
        // Each call on the proxy appends the method name followed by its argument list, for
        // example sendMessage[m].
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> log.add(m.getName() + Arrays.asList(a))));
    }

    static void go(int kind, Object first, Object second) { new DispatchRunnable(kind, first, second).run(); }

    InternalSubchannel sub(ConnectivityState st, SocketAddress... addresses) {
        InternalSubchannel s = new InternalSubchannel(groups(addresses));
        s.state = new ConnectivityStateInfo(st, null);
        s.scheduledExecutor = Executors.newScheduledThreadPool(1);
        // Logs which address it was asked to connect to and returns a transport that does nothing
        // when called.
        s.transportFactory = a -> { log.add(a == A ? "A" : "B"); return x -> { }; };
        return s;
    }

    static List groups(SocketAddress... addresses) {
        // One group holding the given addresses, inside a mutable ArrayList.
        return new ArrayList<>(List.of(new AddressGroup(List.of(addresses))));
    }

    /**
     * recreationSteps looks up the public stop method by reflection; stop logs its three arguments
     * joined by spaces.
     */
    public class Stopper {
        public void stop(Object t, boolean b, String r) { log.add(t + " " + b + " " + r); }
    }

    /**
     * Accepts every address update, logging the policy config it receives, each resolution error,
     * and "off" on shutdown.
     */
    class Lb extends LoadBalancer {
        public boolean acceptResolvedAddresses(ResolvedAddresses r) { log.add(r.policyConfig); return true; }
        public void handleNameResolutionError(CallStatus e) { log.add(e); }
        public void shutdown() { log.add("off"); }
    }

    @Test public void recreationSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        var c = Robolectric.buildActivity(Activity.class).setup();
        recreation.RecreationWatcher cb = new recreation.RecreationWatcher(c.get()) { public void onActivityPaused(Activity a) { log.add("paused"); } };
        // Kind 3 stores the token on the watcher.
        go(3, cb, "tok");
        assertEquals("tok", cb.recreatingToken);
        app.registerActivityLifecycleCallbacks(cb);
        // Kind 4 unregisters the watcher from the application, so the later pause logs no "paused"
        // entry.
        go(4, app, cb);
        c.pause();
        // Kind 5 invokes the method stored in stopWithReasonMethod on its target with the token,
        // false and the reason text, as the expected log shows.
        recreation.ActivityRecreator.stopWithReasonMethod = Stopper.class.getMethod("stop", Object.class, boolean.class, String.class);
        go(5, new Stopper(), "tok");
        assertEquals(List.of("tok false AppCompat recreation"), log);
    }

    @Test public void typefaceConsumerAndUnregistering() {
        fonts.TypefaceHolder th = new fonts.TypefaceHolder();
        th.loaded = log::add;
        // Kind 6 passes the typeface to the holder's loaded consumer, and kind 7 passes the
        // payload to the consumer.
        go(6, th, Typeface.DEFAULT);
        go(7, (functions.ResultConsumer) log::add, "r");
        assertEquals(List.of(Typeface.DEFAULT, "r"), log);
        networkmonitor.ContextHolder h = new networkmonitor.ContextHolder();
        Application app = (Application) (h.context = RuntimeEnvironment.getApplication());
        h.connectivityManager = h.context.getSystemService(ConnectivityManager.class);
        networkmonitor.ConnectivityCallback nc = new networkmonitor.ConnectivityCallback();
        h.connectivityManager.registerDefaultNetworkCallback(nc);
        // Kind 8 unregisters the connectivity callback through the holder's manager.
        go(8, nc, h);
        assertTrue(shadowOf(h.connectivityManager).getNetworkCallbacks().isEmpty());
        networkmonitor.NetworkReceiver r = new networkmonitor.NetworkReceiver();
        app.registerReceiver(r, new IntentFilter("x"), Context.RECEIVER_NOT_EXPORTED);
        // Kind 9 unregisters the receiver from the holder's context.
        go(9, r, h);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("x")));
    }

    @Test public void callOperations() {
        ClientCallWrapper call = new ClientCallWrapper(rec(ClientCallWrapper.Call.class));
        // Kinds 10 and 11 both cancel the call with a null cause: 10 with the StringBuilder's
        // text, 11 with the status's text down.
        go(10, new StringBuilder("late"), call);
        go(11, down, call);
        go(12, "m", call);
        ServerStreamEventForwarder h = new ServerStreamEventForwarder(rec(ServerStreamEventForwarder.Listener.class));
        // Kinds 14 to 18 each call one listener method, in the order a, i, f, onTrace, onStatus.
        for (int k = 14; k <= 18; k++) go(k, null, h);
        PlayerEventForwarder g = new PlayerEventForwarder(rec(PlayerEventForwarder.Listener.class));
        // Kinds 19 and 20 call onAdapter and onEvent.
        go(19, null, g);
        go(20, null, g);
        assertEquals("[cancel[late, null], cancel[down, null], sendMessage[m], a[null], i[null], f[null], onTrace[null], onStatus[null], onAdapter[null], onEvent[null]]", log.toString());
        ChannelShutdownCheck d = new ChannelShutdownCheck();
        ManagedChannelImpl ch = (ManagedChannelImpl) (d.holder.channel = new ManagedChannelImpl("c", null));
        // Kind 13 throws IllegalStateException while the channel's shutdown flag is unset and
        // returns normally once it is set.
        assertThrows(IllegalStateException.class, () -> go(13, null, d));
        ch.shutdown.set(true);
        go(13, null, d);
    }

    @Test public void addressUpdate() {
        InternalSubchannel s = sub(READY, A, B);
        // Index 1 points at B in the old list [A, B].
        s.addressIndex.indexInGroup = 1;
        ClientTransport live = s.activeTransport = x -> log.add("live " + x.description);
        // [B, A] still contains the connected address B, so kind 21 keeps the live transport and
        // moves the index to B's new position, 0.
        go(21, groups(B, A), s);
        assertTrue(s.addressIndex.indexInGroup == 0 && s.activeTransport == live);
        // A list without B does not close the transport at once: it is parked in
        // shutdownDueToUpdateTransport, the state drops to IDLE, and a shutdown is scheduled about
        // five seconds out.
        go(21, groups(A), s);
        assertTrue(s.activeTransport == null && s.state.state == IDLE && s.shutdownDueToUpdateTransport == live);
        // The delta of one second allows for the time between scheduling and this read.
        assertEquals(5, s.shutdownDueToUpdateTask.future.getDelay(TimeUnit.SECONDS), 1);
        s.state = new ConnectivityStateInfo(READY, null);
        s.activeTransport = x -> { };
        // Another change while a transport is still parked shuts the parked one down at once with
        // the early-close text, which is the first log entry.
        go(21, groups(B), s);
        s = sub(CONNECTING, A);
        s.pendingTransport = x -> log.add(x.description);
        // While connecting, an address change shuts the pending transport and starts a new
        // attempt, which the factory logs as B.
        go(21, groups(B), s);
        assertEquals(List.of("live InternalSubchannel closed transport early due to address change",
                "InternalSubchannel closed pending transport due to address change", "B"), log);
    }

    @Test public void transportClosed() {
        InternalSubchannel s = sub(READY, A);
        s.activeTransport = x -> { };
        // Closing the active transport of a READY subchannel clears it and returns the subchannel
        // to IDLE.
        go(22, down, new subchannels.TransportListener(s.activeTransport, s));
        assertTrue(s.activeTransport == null && s.state.state == IDLE);
        s = sub(CONNECTING, A, B);
        s.pendingTransport = x -> { };
        // When the pending transport fails and another address remains, the subchannel tries the
        // next address, logged as B.
        go(22, down, new subchannels.TransportListener(s.pendingTransport, s));
        assertEquals(List.of("B"), log);
        // With B's transport now failed too, the subchannel enters TRANSIENT_FAILURE with the same
        // status, drops the pending transport and schedules a reconnect.
        s.syncContext.execute(new DispatchRunnable(22, down, new subchannels.TransportListener(s.pendingTransport, s)));
        assertTrue(s.state.state == TRANSIENT_FAILURE && s.state.status == down && s.pendingTransport == null);
        assertNotNull(s.reconnectTask);
    }

    @Test public void nameResolution() {
        ManagedChannelImpl ch = new ManagedChannelImpl("c", Runnable::run);
        // Only messages at level 3 reach the log; the resolution failure text is logged at that
        // level.
        ch.channelLogger = new ChannelLogger("t") { public void log(int l, String m) { if (l == 3) log.add(m); } };
        NameResolverListener lis = new NameResolverListener();
        lis.balancerHelper = ch.balancerHelper = new ChannelBalancerHelper();
        lis.channel = lis.balancerHelper.channel = ch;
        BalancerHolder hold = lis.balancerHelper.balancerHolder = new BalancerHolder();
        hold.helper = lis.balancerHelper;
        hold.balancer = new Lb();
        go(23, down, lis);
        // Two errors log the failure text once but reach the balancer both times, giving three
        // entries.
        go(23, down, lis);
        assertEquals(List.of("Failed to resolve name: UNAVAILABLE: down", down, down), log);
        LoadBalancerProvider prov = new LoadBalancerProvider() { public LoadBalancer newLoadBalancer(ChannelBalancerHelper h) { return new Lb(); } public Object policyName() { return "p"; } };
        hold.providerSource = new BalancerProviderSource();
        // Registers the provider under p, which is also set as the default policy name.
        hold.providerSource.registry.providers.put(hold.providerSource.defaultPolicy = "p", prov);
        ManagedChannelServiceConfig cfg = new ManagedChannelServiceConfig();
        cfg.loadBalancingConfig = new BalancerPolicySelection(prov, "cfg");
        ResolutionResult res = new ResolutionResult();
        res.addresses = List.of(A);
        res.attributes = new Attributes(new IdentityHashMap());
        (res.serviceConfig = new ConfigOrError()).config = cfg;
        ch.lookUpServiceConfig = true;
        log.clear();
        // With lookup on and a valid config, kind 24 stores it as lastServiceConfig, shuts down
        // the old balancer ("off"), and gives the new one the policy config "cfg".
        go(24, res, lis);
        assertSame(cfg, ch.lastServiceConfig);
        assertEquals(List.of("off", "cfg"), log);
        (res.serviceConfig = new ConfigOrError()).error = down;
        // A config error after a valid config keeps the previous one.
        go(24, res, lis);
        assertSame(cfg, ch.lastServiceConfig);
        ch.lookUpServiceConfig = false;
        log.clear();
        // With lookup off, the balancer receives a null policy config.
        go(24, res, lis);
        assertEquals(Collections.singletonList(null), log);
        ch.lookUpServiceConfig = true;
        ch.serviceConfigUpdated = false;
        log.clear();
        // When no config has been applied yet, a config error is handled like a resolution
        // failure: it is logged once and passed to the balancer.
        go(24, res, lis);
        assertEquals(List.of("Failed to resolve name: UNAVAILABLE: down", down), log);
    }

    @Test public void pendingStreams() {
        ManagedChannelImpl ch = new ManagedChannelImpl("c", Runnable::run);
        ch.pendingStreamsInUseObject = "owner";
        PendingStream s1 = new PendingStream(ch.realChannel, () -> log.add("s1"));
        // Before any config selector is set, the stream is queued, the channel is marked in use by
        // pendingStreamsInUseObject, and the stream's runnable does not run.
        go(25, s1, ch.realChannel);
        assertTrue(ch.pendingStreams.contains(s1) && ch.inUseState.owners.contains("owner") && log.isEmpty());
        ch.realChannel.updateConfigSelector(null);
        // After updateConfigSelector, both streams have run in order by the end of this dispatch,
        // the queue is null, and the in-use owner is removed.
        go(25, new PendingStream(ch.realChannel, () -> log.add("s2")), ch.realChannel);
        assertEquals(List.of("s1", "s2"), log);
        assertTrue(ch.pendingStreams == null && ch.inUseState.owners.isEmpty());
    }

    /**
     * Kind 28 takes the stream first and the future second, followed by a boolean flag.
     */
    static void hedge(RetryingStream st, RetryFuture f) { new DispatchRunnable(st, f, 28, false).run(); }

    @Test public void hedging() {
        class Cs implements ClientStream {
            public void start(stream.StreamListener l) { log.add("n"); }
            public void cancel(CallStatus st) { log.add(st.description); }
        }
        stream.Throttle th = new stream.Throttle(2000, 100);
        RetryingStream st = new RetryingStream(Cs::new, null, Runnable::run, Runnable::run, Executors.newScheduledThreadPool(1),
                null, new RetryingStream.HedgingSettings(5, 3_600_000_000_000L, List.of()), th);
        // While hedging is allowed, each hedge starts a stream (logged as "n") and schedules the
        // next one.
        hedge(st, new RetryFuture(st.lock));
        assertNotNull(st.scheduledHedging);
        th.tokenCount.set(0);
        hedge(st, new RetryFuture(st.lock));
        // With the token count at zero, hedging freezes: no next hedge is scheduled and two hedges
        // stay active.
        assertTrue(st.state.hedgingFrozen && st.scheduledHedging == null && st.state.activeHedges.size() == 2);
        RetryFuture f = new RetryFuture(st.lock);
        f.cancel();
        // This cancelled future accounts for the third "n" and the "Unneeded hedging" cancel in
        // the log.
        hedge(st, f);
        assertEquals(List.of("n", "n", "n", "Unneeded hedging"), log);
    }

    /**
     * Returns a FutureBase already completed with v, or failed with t when t is non-null.
     */
    static FutureBase done(Object v, Throwable t) {
        FutureBase f = new FutureBase();
        if (t == null) f.completer.set(v); else f.completer.setException(t);
        return f;
    }

    @Test public void addCallback() {
        List<Runnable> queued = new ArrayList<>();
        // The callback is handed to the executor and does not run until the queued runnable runs.
        Futures.addCallback(done("v", null), cb, queued::add);
        assertTrue(log.isEmpty());
        queued.get(0).run();
        Exception cause = new Exception();
        Futures.addCallback(done(null, cause), cb, Runnable::run);
        assertEquals(List.of("v", cause), log);
        FutureBase pending = new FutureBase();
        assertThrows(NullPointerException.class, () -> Futures.addCallback(pending, null, Runnable::run));
        // A null callback is rejected before anything is attached to the future.
        assertEquals(0, pending.getNumberOfDependents());
    }

    @Test public void combiners() throws Exception {
        ArrayList<Object> in = new ArrayList<>(List.of(done(1, null), done(0, new Exception("x"))));
        FutureCombiner all = Futures.allAsList(in), some = Futures.successfulAsList(in);
        // The combiners still produce results after the input list is cleared.
        in.clear();
        assertEquals("x", assertThrows(ExecutionException.class, all::get).getCause().getMessage());
        // allAsList fails with the failed input's cause x, while successfulAsList puts null in the
        // failed slot.
        assertEquals(Arrays.asList(1, null), some.get());
    }

    @Test public void doneValues() throws Exception {
        // getDoneValue rejects a future that has not finished.
        assertThrows(IllegalStateException.class, () -> Futures.getDoneValue(new FutureBase()));
        FutureBase f = new FutureBase();
        CompletableFuture.delayedExecutor(100, TimeUnit.MILLISECONDS).execute(() -> f.completer.set("late"));
        Thread.currentThread().interrupt();
        // With the interrupt flag already set, getUninterruptibly still waits for the value set
        // about 100 ms later and leaves the flag set afterwards.
        assertEquals("late", Futures.getUninterruptibly(f));
        assertTrue(Thread.interrupted());
    }

    @Test public void immediateAndNonCancelling() throws Exception {
        // immediateFuture(null) returns the same instance each time.
        assertSame(Futures.immediateFuture(null), Futures.immediateFuture(null));
        FutureBase d = done(1, null), in = new FutureBase();
        assertSame(d, Futures.nonCancellationPropagating(d));
        // A done future comes back as is; cancelling the wrapper of a pending future leaves the
        // input uncancelled.
        Futures.nonCancellationPropagating(in).cancel(true);
        assertFalse(in.isCancelled());
    }

    @Test public void setFuture() throws Exception {
        FutureBase in = new FutureBase(), out = new FutureBase(), out2 = new FutureBase();
        Futures.setFromFuture(done("v", null), out.completer);
        assertEquals("v", out.get());
        Futures.setFromFuture(in, out2.completer);
        // setFromFuture copies a done value at once, and cancelling the output also cancels a
        // pending input.
        out2.cancel(false);
        assertTrue(in.isCancelled());
    }

    @Test public void wrapCallback() throws Exception {
        FutureBase in = new FutureBase(), inner = new FutureBase();
        // When the input completes, the function runs on the executor and the future it returns
        // becomes resultFuture; when that future completes, its value becomes the wrapper's and
        // resultFuture is cleared.
        CallbackListener w = Futures.wrapCallback(in, v -> { log.add(v); return inner; }, Runnable::run);
        in.completer.set(2);
        assertTrue(log.equals(List.of(2)) && w.resultFuture == inner);
        inner.completer.set("r");
        assertEquals("r", w.get());
        assertNull(w.resultFuture);
    }

    @Test public void dispatchKinds() throws Exception {
        ExecutionException e = new ExecutionException((Throwable) null);
        FutureBase f = new FutureBase() { public Object get() throws ExecutionException { throw e; } };
        f.completer.set(null);
        go(1, f, cb);
        // Kind 1 reports the stored null value as a success without calling the overriding get.
        // Kind 0 goes through get, and because the ExecutionException has a null cause, it passes
        // the exception itself to onFailure.
        go(0, f, cb);
        assertEquals(Arrays.asList(null, e), log);
        CallbackListener w = new CallbackListener(null, null);
        // Kind 2 cancels the listener when the source future failed with a CancellationException.
        go(2, done(0, new CancellationException()), w);
        assertTrue(w.isCancelled());
        assertEquals("DispatchRunnable," + cb, new DispatchRunnable(0, f, cb).toString());
        // toString depends on the kind: kind 0 joins the class name and callback with a comma,
        // while kind 1 wraps the callback in braces.
        assertEquals("DispatchRunnable{" + cb + "}", new DispatchRunnable(1, f, cb).toString());
    }
}
