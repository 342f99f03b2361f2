package futures.internal;

import V.Carrier;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import androidx.appcompat.app.PendingStateHolder;
import androidx.appcompat.widget.TypefaceLoadedCallback;

import app.media.ProxyAdapter;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Method;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import q6.A_2;
import q6.ConnectivityState;
import q6.F0_2;
import q6.J_2;
import q6.S_2;
import q6.U_2;
import q6.l0_2;
import q6.r_2;
import q6.x_2;
import q6.y0_2;
import q6.z_2;

import s6.A1_2;
import s6.C2_2;
import s6.E_2;
import s6.I0_2;
import s6.InternalSubchannel;
import s6.L0_2;
import s6.ManagedChannelImpl;
import stream.RetryingStream;
import s6.a0_2;
import s6.d0_2;
import s6.g0_2;
import s6.h0_2;
import s6.l1_2;
import stream.StreamState;
import s6.m1_2;
import s6.o0_2;
import stream.Attempt;
import s6.p_2;
import s6.q1_2;
import stream.Throttle;
import s6.r1_2;
import s6.t2_2;
import q6.g_2;
import s6.v2_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    // Takes its objects in the reverse order of the three-argument constructor; the flag is ignored.
    public DispatchRunnable(Object second, Object first, int kind, boolean unused) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        futures.RetryFuture carrier = null;
        // Starts true. Case 22 uses it as the "no reconnect pending" result, case 24 overwrites it
        // with the balancer's answer, and case 27 clears it when the hedged substream is kept.
        boolean flag = true;
        int position = 0;
        switch (this.kind) {
            case 0: {
                FutureCallback futureCallback = (FutureCallback) this.second;
                Object value;
                try {
                    value = Futures.getDoneValue((Future) this.first);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // An ExecutionException without a cause is passed on itself, so onFailure
                    // never receives null here.
                    if (cause == null) {
                        futureCallback.onFailure(e);
                        return;
                    }
                    futureCallback.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e2) {
                    futureCallback.onFailure(e2);
                    return;
                }
                futureCallback.onSuccess(value);
                break;
            }
            case 1: {
                Object result;
                FutureCallback callback = (FutureCallback) this.second;
                try {
                    result = Futures.getDoneValue((Future) this.first);
                } catch (ExecutionException e2) {
                    // Unlike case 0, the cause is passed as-is, even when it is null.
                    callback.onFailure(e2.getCause());
                    return;
                } catch (Throwable th) {
                    callback.onFailure(th);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            case 2:
                try {
                    // Whatever the outcome, the finally block clears resultFuture after the completer is
                    // told.
                    FutureBase futureBase = (CallbackListener) this.second;
                    Object value = Futures.getUninterruptibly((ListenableFuture) this.first);
                    androidx.concurrent.futures.Completer completer = futureBase.completer;
                    // With no completer, the value is dropped.
                    if (completer != null) {
                        completer.set(value);
                    }
                } catch (CancellationException e) {
                    ((CallbackListener) this.second).cancel(false);
                } catch (ExecutionException e3) {
                    FutureBase futureBase2 = (CallbackListener) this.second;
                    Throwable cause2 = e3.getCause();
                    androidx.concurrent.futures.Completer completer2 = futureBase2.completer;
                    if (completer2 != null) {
                        completer2.setException(cause2);
                    }
                } finally {
                    ((CallbackListener) this.second).resultFuture = null;
                }
                return;

            case 3:
                ((recreation.RecreationWatcher) this.first).recreatingToken = this.second;
                break;
            case 4:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((recreation.RecreationWatcher) this.second);
                break;
            case 5: {
                Object target = this.first;
                Object argument = this.second;
                try {
                    Method method = recreation.ActivityRecreator.stopWithReasonMethod;
                    if (method != null) {
                        // The three-argument stopWithReasonMethod is preferred. When it is absent, the
                        // two-argument stopWithoutReasonMethod is used.
                        method.invoke(target, new Object[]{argument, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        recreation.ActivityRecreator.stopWithoutReasonMethod.invoke(target, new Object[]{argument, Boolean.FALSE});
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and all other RuntimeExceptions are swallowed.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e5) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e5);
                }
                return;
            }
            case 6: {
                TypefaceLoadedCallback typefaceCallback = ((fonts.TypefaceHolder) this.first).loaded;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceLoaded((Typeface) this.second);
                }
                break;
            }
            case 7:
                ((functions.ResultConsumer) this.first).accept(this.second);
                return;
            case 8:
                ((r6.ContextHolder) this.second).c.unregisterNetworkCallback((H2.d_2) this.first);
                return;
            case 9:
                ((r6.ContextHolder) this.second).b.unregisterReceiver((r6.NetworkReceiver) this.first);
                return;
            case 10:
                ((a0_2) this.second).a(y0_2.h.g(((StringBuilder) this.first).toString()), true);
                return;
            case 11: {
                y0_2 status = (y0_2) this.first;
                ((a0_2) this.second).f.cancel(status.b, status.c);
                return;
            }
            case 12:
                ((a0_2) this.second).f.sendMessage(this.first);
                return;
            case 13:
                // Only checks that the channel's F flag is set, and throws otherwise.
                Preconditions.checkState(((ManagedChannelImpl) ((d0_2) this.second).h.o).F.get(), "Channel must have been shut down");
                return;
            case 14:
                ((h0_2) this.second).c.a((q6.o_2) this.first);
                return;
            case 15:
                ((h0_2) this.second).c.i((z_2) this.first);
                return;
            case 16:
                ((h0_2) this.second).c.f((x_2) this.first);
                return;
            case 17:
                ((h0_2) this.second).c.h((x6.ServerTrace) this.first);
                return;
            case 18:
                ((h0_2) this.second).c.l((y0_2) this.first);
                return;
            case 19:
                ((g0_2) this.second).e.b((ProxyAdapter) this.first);
                return;
            case 20:
                ((g0_2) this.second).e.e((q6.g0_2) this.first);
                return;
            case 21: {
                L0_2 transport = null;
                J5.AddressIndex addressIndex = ((InternalSubchannel) this.second).k;
                // Records the address currently in use before the list is replaced, so it can be
                // looked up in the new list.
                SocketAddress socketAddress = (SocketAddress) ((A_2) ((List) addressIndex.d).get(addressIndex.b)).a.get(addressIndex.c);
                addressIndex = ((InternalSubchannel) this.second).k;
                addressIndex.d = (List) this.first;
                // Resets the index to the start of the new address list.
                addressIndex.d();
                ((InternalSubchannel) this.second).l = (List) this.first;
                // Only a READY or CONNECTING subchannel has an address in use that could have
                // disappeared.
                if (((InternalSubchannel) this.second).v.a == ConnectivityState.READY || ((InternalSubchannel) this.second).v.a == ConnectivityState.CONNECTING) {
                    addressIndex = ((InternalSubchannel) this.second).k;
                    addressSearch:
                    {
                        // If the old address is still present, the index is moved onto it so the
                        // live or pending connection carries on.
                        while (position < ((List) addressIndex.d).size()) {
                            int index = ((A_2) ((List) addressIndex.d).get(position)).a.indexOf(socketAddress);
                            if (index != -1) {
                                addressIndex.b = position;
                                addressIndex.c = index;
                                break addressSearch;
                            }
                            position++;
                        }
                        // The current address is gone: drop the active or pending transport.
                        if (((InternalSubchannel) this.second).v.a == ConnectivityState.READY) {
                            transport = ((InternalSubchannel) this.second).u;
                            ((InternalSubchannel) this.second).u = null;
                            ((InternalSubchannel) this.second).k.d();
                            InternalSubchannel.f((InternalSubchannel) this.second, ConnectivityState.IDLE);
                        } else {
                            ((InternalSubchannel) this.second).t.e(y0_2.m.g("InternalSubchannel closed pending transport due to address change"));
                            ((InternalSubchannel) this.second).t = null;
                            ((InternalSubchannel) this.second).k.d();
                            InternalSubchannel.g((InternalSubchannel) this.second);
                        }
                    }
                }
                // transport is set only when a READY connection lost its address. It is closed 5
                // seconds later rather than at once.
                if (transport != null) {
                    // An earlier delayed shutdown that is still waiting is closed right away, so
                    // at most one such transport is held.
                    if (((InternalSubchannel) this.second).p != null) {
                        ((InternalSubchannel) this.second).q.e(y0_2.m.g("InternalSubchannel closed transport early due to address change"));
                        ((InternalSubchannel) this.second).p.N();
                        ((InternalSubchannel) this.second).p = null;
                        ((InternalSubchannel) this.second).q = null;
                    }
                    ((InternalSubchannel) this.second).q = transport;
                    ((InternalSubchannel) this.second).p = ((InternalSubchannel) this.second).j.c(new tasks.Task(this, 18), 5L, TimeUnit.SECONDS, ((InternalSubchannel) this.second).f);
                }
                return;
            }
            case 22:
                if (((InternalSubchannel) ((Carrier) this.second).q).v.a != ConnectivityState.SHUTDOWN) {
                    // Only the subchannel's own active transport u or pending transport t is acted
                    // on. A transport it no longer tracks is ignored.
                    if (((InternalSubchannel) ((Carrier) this.second).q).u == ((Carrier) this.second).p) {
                        ((InternalSubchannel) ((Carrier) this.second).q).u = null;
                        ((InternalSubchannel) ((Carrier) this.second).q).k.d();
                        InternalSubchannel.f((InternalSubchannel) ((Carrier) this.second).q, ConnectivityState.IDLE);
                    } else if (((InternalSubchannel) ((Carrier) this.second).q).t == ((Carrier) this.second).p) {
                        // Reaching this branch means the pending transport failed, which is only
                        // valid while CONNECTING.
                        Preconditions.checkState(((InternalSubchannel) ((Carrier) this.second).q).v.a == ConnectivityState.CONNECTING, "Expected state is CONNECTING, actual state is %s", ((InternalSubchannel) ((Carrier) this.second).q).v.a);
                        J5.AddressIndex addressIndex = ((InternalSubchannel) ((Carrier) this.second).q).k;
                        A_2 addressGroup = (A_2) ((List) addressIndex.d).get(addressIndex.b);
                        // Moves to the next address, wrapping into the next group. For a group of
                        // 2 at c = 1, c becomes 2, so b advances and c resets to 0.
                        int i = addressIndex.c + 1;
                        addressIndex.c = i;
                        if (i >= addressGroup.a.size()) {
                            addressIndex.b++;
                            addressIndex.c = 0;
                        }
                        // If groups remain, the next address is tried. Once every address has
                        // failed, the subchannel enters TRANSIENT_FAILURE and schedules a
                        // reconnect.
                        if (((InternalSubchannel) ((Carrier) this.second).q).k.b < ((List) ((InternalSubchannel) ((Carrier) this.second).q).k.d).size()) {
                            InternalSubchannel.g((InternalSubchannel) ((Carrier) this.second).q);
                        } else {
                            ((InternalSubchannel) ((Carrier) this.second).q).t = null;
                            ((InternalSubchannel) ((Carrier) this.second).q).k.d();
                            InternalSubchannel subchannel = (InternalSubchannel) ((Carrier) this.second).q;
                            y0_2 status2 = (y0_2) this.first;
                            subchannel.j.d();
                            Preconditions.checkArgument(!status2.e(), "The error status must not be OK");
                            subchannel.h(new r_2(ConnectivityState.TRANSIENT_FAILURE, status2));
                            // m is created once and reused by later failures.
                            if (subchannel.m == null) {
                                ((o0_2.a_2) subchannel.c).getClass();
                                subchannel.m = new o0_2();
                            }
                            Object[] args = new Object[2];
                            // The delay is m.a() minus n.a(). It is logged and scheduled in
                            // nanoseconds.
                            long delayNanos = subchannel.m.a() - subchannel.n.a();
                            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                            q6.g_2 channelLogger = subchannel.i;
                            args[0] = InternalSubchannel.i(status2);
                            args[1] = delayNanos;
                            channelLogger.b(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns", args);
                            boolean noPendingReconnect;
                            if (subchannel.o != null) {
                                noPendingReconnect = false;
                            } else {
                                noPendingReconnect = flag;
                            }
                            // At most one reconnect task may be pending at a time.
                            Preconditions.checkState(noPendingReconnect, "previous reconnectTask is not done");
                            subchannel.o = subchannel.j.c(new I0_2(subchannel, 0), delayNanos, timeUnit, subchannel.f);
                        }
                    }
                }
                break;
            case 23: {
                y0_2 status3 = (y0_2) this.first;
                ManagedChannelImpl.b0.log(Level.WARNING, "[{0}] Failed to resolve name. status={1}", new Object[]{((m1_2) this.second).c.a, status3});
                r1_2 realChannel = ((m1_2) this.second).c.P;
                // Clears the selector only while it still holds the h0 value. A selector set by an
                // earlier resolution is kept.
                if (realChannel.a.get() == ManagedChannelImpl.h0) {
                    realChannel.h(null);
                }
                // a0 records the last logged resolution state, so repeated failures are logged at
                // level 3 only once.
                if (((m1_2) this.second).c.a0 != 3) {
                    ((m1_2) this.second).c.N.b(3, "Failed to resolve name: {0}", status3);
                    ((m1_2) this.second).c.a0 = 3;
                }
                // Only the listener that is still the channel's current w passes the error on.
                if (((m1_2) this.second).a == ((m1_2) this.second).c.w) {
                    ((m1_2) this.second).a.a.b.c(status3);
                    return;
                }
                return;
            }
            case 24: {
                q6.a_2 configSelectorKey = J_2.a;
                m1_2 listener = (m1_2) this.second;
                // Results from a resolver that is no longer the channel's current u are ignored.
                if (listener.c.u == listener.b) {
                    Object[] args = new Object[2];
                    q6.o0_2 result = (q6.o0_2) this.first;
                    List addresses = result.a;
                    args[0] = addresses;
                    g_2 channelLogger = listener.c.N;
                    args[1] = result.b;
                    channelLogger.b(1, "Resolved address: {0}, config={1}", args);
                    ManagedChannelImpl resolvedChannel = listener.c;
                    if (resolvedChannel.a0 != 2) {
                        resolvedChannel.N.b(2, "Address resolved: {0}", addresses);
                        listener.c.a0 = 2;
                    }
                    l0_2 configOrError = result.c;
                    t2_2 serviceConfigState = (t2_2) result.b.a.get(v2_2.d);
                    J_2 configSelector = (J_2) result.b.a.get(configSelectorKey);
                    A1_2 serviceConfig;
                    Object parsedConfig;
                    if (configOrError != null && (parsedConfig = configOrError.b) != null) {
                        serviceConfig = (A1_2) parsedConfig;
                    } else {
                        serviceConfig = null;
                    }
                    y0_2 configError = configOrError != null ? configOrError.a : null;
                    ManagedChannelImpl channel = listener.c;
                    // When S is false, any config and selector from the resolver are discarded,
                    // and the default g0 is used.
                    if (!channel.S) {
                        if (serviceConfig != null) {
                            channel.N.a(2, "Service config from name resolver discarded by channel settings");
                        }
                        ManagedChannelImpl currentChannel = listener.c;
                        serviceConfig = ManagedChannelImpl.g0;
                        if (configSelector != null) {
                            currentChannel.N.a(2, "Config selector from name resolver discarded by channel settings");
                        }
                        listener.c.P.h(serviceConfig.b());
                    } else {
                        if (serviceConfig != null) {
                            if (configSelector != null) {
                                channel.P.h(configSelector);
                                if (serviceConfig.b() != null) {
                                    listener.c.N.a(1, "Method configs in service config will be discarded due to presence ofconfig-selector");
                                }
                            } else {
                                channel.P.h(serviceConfig.b());
                            }
                        } else if (configError != null) {
                            // An invalid config before any config has been handled (R false) is
                            // treated as a resolution failure. The balancer is not updated in that
                            // case.
                            if (!channel.R) {
                                channel.N.a(2, "Fallback to error due to invalid first service config without default config");
                                listener.a(configOrError.a);
                                if (serviceConfigState != null) {
                                    v2_2 configHandler = serviceConfigState.a;
                                    configHandler.b.a(new tasks.Task(configHandler, 24));
                                }
                                return;
                            }
                            // After a valid config has been handled, an invalid one keeps the
                            // previous config Q.
                            serviceConfig = channel.Q;
                        } else {
                            serviceConfig = ManagedChannelImpl.g0;
                            channel.P.h(null);
                        }
                        // Q and Y.a are written only when the config actually differs, so the log
                        // line appears once per change.
                        if (!serviceConfig.equals(listener.c.Q)) {
                            listener.c.N.b(2, "Service config changed{0}", serviceConfig == ManagedChannelImpl.g0 ? " to empty" : "");
                            ManagedChannelImpl currentChannel = listener.c;
                            currentChannel.Q = serviceConfig;
                            currentChannel.Y.a = serviceConfig.d;
                        }
                        try {
                            listener.c.R = true;
                        } catch (RuntimeException e2) {
                            ManagedChannelImpl.b0.log(Level.WARNING, "[" + listener.c.a + "] Unexpected exception from parsing service config", e2);
                        }
                    }
                    q6.b_2 attributes = result.b;
                    // The balancer is updated only while this listener is still the channel's
                    // current w.
                    if (listener.a == listener.c.w) {
                        attributes.getClass();
                        PendingStateHolder builder = new PendingStateHolder(attributes);
                        // The config-selector entry is removed from the attributes before they
                        // reach the balancer.
                        if (attributes.a.containsKey(configSelectorKey)) {
                            IdentityHashMap current = ((q6.b_2) builder.state).a;
                            IdentityHashMap map = new IdentityHashMap<>(current);
                            map.remove(configSelectorKey);
                            builder.state = new q6.b_2(map);
                        }
                        IdentityHashMap pending = (IdentityHashMap) builder.pending;
                        if (pending != null) {
                            pending.remove(configSelectorKey);
                        }
                        Map healthCheckConfig = serviceConfig.f;
                        if (healthCheckConfig != null) {
                            builder.put(q6.P_2.b, healthCheckConfig);
                            builder.build();
                        }
                        q6.b_2 builtAttributes = builder.build();
                        s6.i_2 balancerHolder = listener.a.a;
                        Object lbConfig = serviceConfig.e;
                        Preconditions.checkNotNull(addresses, "addresses");
                        List list = Collections.unmodifiableList(new ArrayList<>(addresses));
                        Preconditions.checkNotNull(builtAttributes, "attributes");
                        l1_2 helper = balancerHolder.a;
                        C2_2 selection = (C2_2) lbConfig;
                        balancerUpdate:
                        {
                            // With no balancer config, the default policy is loaded. If that
                            // policy is unavailable, the channel goes to TRANSIENT_FAILURE with a
                            // fresh l_2 balancer, and this update is skipped.
                            if (selection == null) {
                                U_2 defaultProvider;
                                try {
                                    s6.n_2 providerSource = balancerHolder.d;
                                    String policyName = providerSource.b;
                                    defaultProvider = providerSource.a.b(policyName);
                                    if (defaultProvider == null) {
                                        String message = "Trying to load '" + policyName
                                                + "' because using default policy, but it's unavailable";
                                        throw new s6.m_2(message);
                                    }
                                } catch (s6.m_2 policyException) {
                                    y0_2 failure = y0_2.l.g(policyException.getMessage());
                                    helper.f(ConnectivityState.TRANSIENT_FAILURE, new s6.k_2(failure));
                                    balancerHolder.b.f();
                                    balancerHolder.c = null;
                                    balancerHolder.b = new s6.l_2();
                                    break balancerUpdate;
                                }
                                selection = new C2_2(defaultProvider, null);
                            }
                            Object policyConfig = selection.b;
                            U_2 provider = selection.a;
                            // The balancer is replaced only when the provider name changes.
                            // Otherwise the existing balancer simply receives the new addresses.
                            if (balancerHolder.c == null || !provider.b().equals(balancerHolder.c.b())) {
                                helper.f(ConnectivityState.CONNECTING, new s6.j_2());
                                balancerHolder.b.f();
                                balancerHolder.c = provider;
                                Object[] changeArgs = new Object[2];
                                q6.P_2 previousBalancer = balancerHolder.b;
                                balancerHolder.b = provider.a(helper);
                                g_2 helperLogger = helper.b.N;
                                changeArgs[0] = previousBalancer.getClass().getSimpleName();
                                changeArgs[1] = balancerHolder.b.getClass().getSimpleName();
                                helperLogger.b(2, "Load balancer changed from {0} to {1}", changeArgs);
                            }
                            if (policyConfig != null) {
                                helper.b.N.b(1, "Load-balancing config: {0}", policyConfig);
                            }
                            // The balancer's acceptance decides which follow-up runs on serializer
                            // below.
                            flag = balancerHolder.b.a(new S_2(list, builtAttributes, policyConfig));
                        }
                        if (serviceConfigState != null) {
                            v2_2 configHandler = serviceConfigState.a;
                            p_2 serializer = configHandler.b;
                            if (flag) {
                                F0_2 syncContext = serializer.b;
                                syncContext.d();
                                syncContext.execute(new app.lifecycle.SwitchRunnable(serializer, 26));
                            } else {
                                serializer.a(new tasks.Task(configHandler, 24));
                            }
                        }
                    }
                }
                return;
            }
            case 25: {
                q1_2 pendingStream = (q1_2) this.first;
                r1_2 realChannel = (r1_2) this.second;
                // Once the selector is no longer h0, the stream proceeds immediately instead of
                // being queued.
                if (realChannel.a.get() != ManagedChannelImpl.h0) {
                    pendingStream.d();
                    return;
                }
                // On the first queued stream the set is created and X.c(B, true) is called. Later
                // streams only join the set, which keeps insertion order and drops duplicates.
                if (realChannel.d.A == null) {
                    realChannel.d.A = new LinkedHashSet();
                    realChannel.d.X.c(realChannel.d.B, true);
                }
                realChannel.d.A.add(pendingStream);
                return;
            }
            case 26: {
                ((s6.P_2) this.first).run();
                q1_2 pendingStream = (q1_2) this.second;
                pendingStream.n.d.m.execute(new tasks.Task(pendingStream, 20));
                return;
            }
            case 27: {
                Object lock = ((RetryingStream) ((DispatchRunnable) this.second).second).lock;
                synchronized (lock) {
                    DispatchRunnable scheduler = (DispatchRunnable) this.second;
                    // flag stays true only when the hedging task was already cancelled
                    if (!((futures.RetryFuture) scheduler.first).cancelled) {
                        RetryingStream stream = (RetryingStream) scheduler.second;
                        stream.state = stream.state.addActiveHedge((Attempt) this.first);
                        scheduling:
                        {
                            // A further hedge is armed only when hasPotentialHedging accepts the new state and
                            // either no throttle exists or its token count is above its threshold.
                            if (stream.hasPotentialHedging(stream.state)) {
                                Throttle throttle = stream.throttle;
                                if (throttle == null || throttle.tokenCount.get() > throttle.threshold) {
                                    carrier = new futures.RetryFuture(stream.lock);
                                    stream.scheduledHedging = carrier;
                                    break scheduling;
                                }
                            }
                            // Otherwise the state is marked hedging-frozen, through a copy, and scheduledHedging is
                            // cleared so no hedge timer stays attached.
                            StreamState state = stream.state;
                            if (!state.hedgingFrozen) {
                                state = new StreamState(state.winner, state.activeHedges, state.closed, true, state.hedgingAttempts);
                            }
                            stream.state = state;
                            stream.scheduledHedging = null;
                        }
                        flag = false;
                    }
                }
                // The hedging task was cancelled before this ran, so the new substream is closed
                // at once.
                if (flag) {
                    Attempt substream = (Attempt) this.first;
                    E_2 clientStream = substream.clientStream;
                    RetryingStream stream = (RetryingStream) ((DispatchRunnable) this.second).second;
                    clientStream.n(new app.media2.TaggedHandler(stream, substream, 8, false));
                    ((Attempt) this.first).clientStream.l(y0_2.f.g("Unneeded hedging"));
                } else {
                    if (carrier != null) {
                        RetryingStream stream = (RetryingStream) ((DispatchRunnable) this.second).second;
                        // The next hedging attempt is scheduled outside the lock, stream.hedgingSettings.hedgingDelayNanos
                        // nanoseconds from now, as a kind-28 runnable that carries the new
                        // RetryFuture.
                        carrier.attach(stream.scheduler.schedule(new DispatchRunnable(stream, carrier, 28, false), stream.hedgingSettings.hedgingDelayNanos, TimeUnit.NANOSECONDS));
                    }
                    ((RetryingStream) ((DispatchRunnable) this.second).second).start((Attempt) this.first);
                }
                return;
            }
            default: {
                RetryingStream stream = (RetryingStream) this.second;
                Attempt substream = stream.createAttempt(stream.state.hedgingAttempts, false);
                // A null substream means none was created, and nothing further is scheduled.
                if (substream != null) {
                    ((RetryingStream) this.second).callExecutor.execute(new DispatchRunnable(this, substream, 27, false));
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + ((FutureCallback) this.second);
            case 1:
                objects.ToStringHelper helper = objects.Helpers.toStringHelper(this);
                FutureCallback callback = (FutureCallback) this.second;
                androidx.appcompat.widget.ValueHolder valueNode = new androidx.appcompat.widget.ValueHolder(20);
                ((androidx.appcompat.widget.ValueHolder) helper.last).next = valueNode;
                helper.last = valueNode;
                valueNode.value = callback;
                return helper.toString();
        }
        return super.toString();
    }


}
