package futures.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static q6.ConnectivityState.*;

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
import q6.*;
import s6.*;
import q6.P_2;
import s6.g0_2;
import futures.RetryFuture;
import stream.RetryingStream;

@RunWith(RobolectricTestRunner.class)
public class FuturesDispatchTest {
    static final SocketAddress A = new InetSocketAddress(1), B = new InetSocketAddress(2);
    final List<Object> log = new ArrayList<>();
    final FutureCallback<Object> cb = new FutureCallback<Object>() {
        public void onSuccess(Object v) { log.add(v); }
        public void onFailure(Throwable t) { log.add(t); }
    };
    final y0_2 down = new y0_2("UNAVAILABLE", "down", null);

    <T> T rec(Class<T> c) {
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, m, a) -> log.add(m.getName() + Arrays.asList(a))));
    }

    static void go(int kind, Object first, Object second) { new DispatchRunnable(kind, first, second).run(); }

    InternalSubchannel sub(ConnectivityState st, SocketAddress... addresses) {
        InternalSubchannel s = new InternalSubchannel(groups(addresses));
        s.v = new r_2(st, null);
        s.f = Executors.newScheduledThreadPool(1);
        s.e = a -> { log.add(a == A ? "A" : "B"); return x -> { }; };
        return s;
    }

    static List groups(SocketAddress... addresses) {
        return new ArrayList<>(List.of(new A_2(List.of(addresses))));
    }

    public class Stopper {
        public void stop(Object t, boolean b, String r) { log.add(t + " " + b + " " + r); }
    }

    class Lb extends P_2 {
        public boolean a(S_2 r) { log.add(r.c); return true; }
        public void c(y0_2 e) { log.add(e); }
        public void f() { log.add("off"); }
    }

    @Test public void recreationSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        var c = Robolectric.buildActivity(Activity.class).setup();
        recreation.RecreationWatcher cb = new recreation.RecreationWatcher(c.get()) { public void onActivityPaused(Activity a) { log.add("paused"); } };
        go(3, cb, "tok");
        assertEquals("tok", cb.recreatingToken);
        app.registerActivityLifecycleCallbacks(cb);
        go(4, app, cb);
        c.pause();
        recreation.ActivityRecreator.stopWithReasonMethod = Stopper.class.getMethod("stop", Object.class, boolean.class, String.class);
        go(5, new Stopper(), "tok");
        assertEquals(List.of("tok false AppCompat recreation"), log);
    }

    @Test public void typefaceConsumerAndUnregistering() {
        fonts.TypefaceHolder th = new fonts.TypefaceHolder();
        th.loaded = log::add;
        go(6, th, Typeface.DEFAULT);
        go(7, (functions.ResultConsumer) log::add, "r");
        assertEquals(List.of(Typeface.DEFAULT, "r"), log);
        r6.ContextHolder h = new r6.ContextHolder();
        Application app = (Application) (h.b = RuntimeEnvironment.getApplication());
        h.c = h.b.getSystemService(ConnectivityManager.class);
        H2.d_2 nc = new H2.d_2();
        h.c.registerDefaultNetworkCallback(nc);
        go(8, nc, h);
        assertTrue(shadowOf(h.c).getNetworkCallbacks().isEmpty());
        r6.NetworkReceiver r = new r6.NetworkReceiver();
        app.registerReceiver(r, new IntentFilter("x"), Context.RECEIVER_NOT_EXPORTED);
        go(9, r, h);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("x")));
    }

    @Test public void callOperations() {
        a0_2 call = new a0_2(rec(a0_2.Call.class));
        go(10, new StringBuilder("late"), call);
        go(11, down, call);
        go(12, "m", call);
        h0_2 h = new h0_2(rec(h0_2.Listener.class));
        for (int k = 14; k <= 18; k++) go(k, null, h);
        g0_2 g = new g0_2(rec(g0_2.Listener.class));
        go(19, null, g);
        go(20, null, g);
        assertEquals("[cancel[late, null], cancel[down, null], sendMessage[m], a[null], i[null], f[null], h[null], l[null], b[null], e[null]]", log.toString());
        d0_2 d = new d0_2();
        ManagedChannelImpl ch = (ManagedChannelImpl) (d.h.o = new ManagedChannelImpl("c", null));
        assertThrows(IllegalStateException.class, () -> go(13, null, d));
        ch.F.set(true);
        go(13, null, d);
    }

    @Test public void addressUpdate() {
        InternalSubchannel s = sub(READY, A, B);
        s.k.c = 1;
        L0_2 live = s.u = x -> log.add("live " + x.b);
        go(21, groups(B, A), s);
        assertTrue(s.k.c == 0 && s.u == live);
        go(21, groups(A), s);
        assertTrue(s.u == null && s.v.a == IDLE && s.q == live);
        assertEquals(5, s.p.a.getDelay(TimeUnit.SECONDS), 1);
        s.v = new r_2(READY, null);
        s.u = x -> { };
        go(21, groups(B), s);
        s = sub(CONNECTING, A);
        s.t = x -> log.add(x.b);
        go(21, groups(B), s);
        assertEquals(List.of("live InternalSubchannel closed transport early due to address change",
                "InternalSubchannel closed pending transport due to address change", "B"), log);
    }

    @Test public void transportClosed() {
        InternalSubchannel s = sub(READY, A);
        s.u = x -> { };
        go(22, down, new V.Carrier(s.u, s));
        assertTrue(s.u == null && s.v.a == IDLE);
        s = sub(CONNECTING, A, B);
        s.t = x -> { };
        go(22, down, new V.Carrier(s.t, s));
        assertEquals(List.of("B"), log);
        s.j.execute(new DispatchRunnable(22, down, new V.Carrier(s.t, s)));
        assertTrue(s.v.a == TRANSIENT_FAILURE && s.v.b == down && s.t == null);
        assertNotNull(s.o);
    }

    @Test public void nameResolution() {
        ManagedChannelImpl ch = new ManagedChannelImpl("c", Runnable::run);
        ch.N = new g_2("t") { public void a(int l, String m) { if (l == 3) log.add(m); } };
        m1_2 lis = new m1_2();
        lis.a = ch.w = new l1_2();
        lis.c = lis.a.b = ch;
        i_2 hold = lis.a.a = new i_2();
        hold.a = lis.a;
        hold.b = new Lb();
        go(23, down, lis);
        go(23, down, lis);
        assertEquals(List.of("Failed to resolve name: UNAVAILABLE: down", down, down), log);
        U_2 prov = new U_2() { public P_2 a(l1_2 h) { return new Lb(); } public Object b() { return "p"; } };
        hold.d = new n_2();
        hold.d.a.a.put(hold.d.b = "p", prov);
        A1_2 cfg = new A1_2();
        cfg.e = new C2_2(prov, "cfg");
        q6.o0_2 res = new q6.o0_2();
        res.a = List.of(A);
        res.b = new b_2(new IdentityHashMap());
        (res.c = new l0_2()).b = cfg;
        ch.S = true;
        log.clear();
        go(24, res, lis);
        assertSame(cfg, ch.Q);
        assertEquals(List.of("off", "cfg"), log);
        (res.c = new l0_2()).a = down;
        go(24, res, lis);
        assertSame(cfg, ch.Q);
        ch.S = false;
        log.clear();
        go(24, res, lis);
        assertEquals(Collections.singletonList(null), log);
        ch.S = true;
        ch.R = false;
        log.clear();
        go(24, res, lis);
        assertEquals(List.of("Failed to resolve name: UNAVAILABLE: down", down), log);
    }

    @Test public void pendingStreams() {
        ManagedChannelImpl ch = new ManagedChannelImpl("c", Runnable::run);
        ch.B = "owner";
        q1_2 s1 = new q1_2(ch.P, () -> log.add("s1"));
        go(25, s1, ch.P);
        assertTrue(ch.A.contains(s1) && ch.X.a.contains("owner") && log.isEmpty());
        ch.P.h(null);
        go(25, new q1_2(ch.P, () -> log.add("s2")), ch.P);
        assertEquals(List.of("s1", "s2"), log);
        assertTrue(ch.A == null && ch.X.a.isEmpty());
    }

    static void hedge(RetryingStream st, RetryFuture f) { new DispatchRunnable(st, f, 28, false).run(); }

    @Test public void hedging() {
        class Cs implements E_2 {
            public void n(stream.StreamListener l) { log.add("n"); }
            public void l(y0_2 st) { log.add(st.b); }
        }
        stream.Throttle th = new stream.Throttle(2000, 100);
        RetryingStream st = new RetryingStream(Cs::new, null, Runnable::run, Runnable::run, Executors.newScheduledThreadPool(1),
                null, new RetryingStream.HedgingSettings(5, 3_600_000_000_000L, List.of()), th);
        hedge(st, new RetryFuture(st.lock));
        assertNotNull(st.scheduledHedging);
        th.tokenCount.set(0);
        hedge(st, new RetryFuture(st.lock));
        assertTrue(st.state.hedgingFrozen && st.scheduledHedging == null && st.state.activeHedges.size() == 2);
        RetryFuture f = new RetryFuture(st.lock);
        f.cancel();
        hedge(st, f);
        assertEquals(List.of("n", "n", "n", "Unneeded hedging"), log);
    }

    static FutureBase done(Object v, Throwable t) {
        FutureBase f = new FutureBase();
        if (t == null) f.completer.set(v); else f.completer.setException(t);
        return f;
    }

    @Test public void addCallback() {
        List<Runnable> queued = new ArrayList<>();
        Futures.addCallback(done("v", null), cb, queued::add);
        assertTrue(log.isEmpty());
        queued.get(0).run();
        Exception cause = new Exception();
        Futures.addCallback(done(null, cause), cb, Runnable::run);
        assertEquals(List.of("v", cause), log);
        FutureBase pending = new FutureBase();
        assertThrows(NullPointerException.class, () -> Futures.addCallback(pending, null, Runnable::run));
        assertEquals(0, pending.getNumberOfDependents());
    }

    @Test public void combiners() throws Exception {
        ArrayList<Object> in = new ArrayList<>(List.of(done(1, null), done(0, new Exception("x"))));
        FutureCombiner all = Futures.allAsList(in), some = Futures.successfulAsList(in);
        in.clear();
        assertEquals("x", assertThrows(ExecutionException.class, all::get).getCause().getMessage());
        assertEquals(Arrays.asList(1, null), some.get());
    }

    @Test public void doneValues() throws Exception {
        assertThrows(IllegalStateException.class, () -> Futures.getDoneValue(new FutureBase()));
        FutureBase f = new FutureBase();
        CompletableFuture.delayedExecutor(100, TimeUnit.MILLISECONDS).execute(() -> f.completer.set("late"));
        Thread.currentThread().interrupt();
        assertEquals("late", Futures.getUninterruptibly(f));
        assertTrue(Thread.interrupted());
    }

    @Test public void immediateAndNonCancelling() throws Exception {
        assertSame(Futures.immediateFuture(null), Futures.immediateFuture(null));
        FutureBase d = done(1, null), in = new FutureBase();
        assertSame(d, Futures.nonCancellationPropagating(d));
        Futures.nonCancellationPropagating(in).cancel(true);
        assertFalse(in.isCancelled());
    }

    @Test public void setFuture() throws Exception {
        FutureBase in = new FutureBase(), out = new FutureBase(), out2 = new FutureBase();
        Futures.setFromFuture(done("v", null), out.completer);
        assertEquals("v", out.get());
        Futures.setFromFuture(in, out2.completer);
        out2.cancel(false);
        assertTrue(in.isCancelled());
    }

    @Test public void wrapCallback() throws Exception {
        FutureBase in = new FutureBase(), inner = new FutureBase();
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
        go(0, f, cb);
        assertEquals(Arrays.asList(null, e), log);
        CallbackListener w = new CallbackListener(null, null);
        go(2, done(0, new CancellationException()), w);
        assertTrue(w.isCancelled());
        assertEquals("DispatchRunnable," + cb, new DispatchRunnable(0, f, cb).toString());
        assertEquals("DispatchRunnable{" + cb + "}", new DispatchRunnable(1, f, cb).toString());
    }
}
