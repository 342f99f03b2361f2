/*
 * Each instance holds an integer kind and two object slots; when run, it casts the slots to the
 * types that kind expects and does one small job. The jobs are completing future callbacks,
 * activity-recreation steps, typeface delivery, network-callback cleanup, client-call forwarding,
 * subchannel address and transport changes, name-resolution results, pending streams and hedged
 * retries. A kind paired with slots of other types fails with ClassCastException. Kind 27 and the
 * default branch form a cycle: default creates an attempt and queues a kind-27 runnable holding
 * itself, and that runnable may schedule a kind-28 runnable, which lands back in default.
 */
package futures.internal;

import subchannels.AddressIndex;
import subchannels.TransportListener;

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

import rpcapi.AddressGroup;
import rpcapi.AttributeKey;
import rpcapi.Attributes;
import rpcapi.ConnectivityState;
import rpcapi.SynchronizationContext;
import rpcapi.ConfigSelector;
import rpcapi.ResolvedAddresses;
import rpcapi.LoadBalancer;
import rpcapi.LoadBalancerProvider;
import rpcapi.ConfigOrError;
import rpcapi.ConnectivityStateInfo;
import rpcapi.ResolutionResult;
import rpcapi.ServerTrace;
import rpcapi.StreamEvent;
import rpc.CallStatus;

import rpc.internal.ManagedChannelServiceConfig;
import rpc.internal.BalancerPolicySelection;
import rpc.internal.ClientStream;
import rpc.internal.SubchannelReconnectTask;
import rpc.internal.InternalSubchannel;
import rpc.internal.ClientTransport;
import rpc.internal.ManagedChannelImpl;
import stream.RetryingStream;
import rpc.internal.ClientCallWrapper;
import rpc.internal.ChannelShutdownCheck;
import rpc.internal.PlayerEventForwarder;
import rpc.internal.ServerStreamEventForwarder;
import rpc.internal.ChannelBalancerHelper;
import stream.StreamState;
import rpc.internal.NameResolverListener;
import rpc.internal.ExponentialBackoffPolicy;
import stream.Attempt;
import rpc.internal.ServiceConfigSerializer;
import rpc.internal.PendingStream;
import stream.Throttle;
import rpc.internal.RealChannel;
import rpc.internal.ServiceConfigState;
import rpcapi.ChannelLogger;
import rpc.internal.ServiceConfigHandler;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run() and toString(); 28 and any value outside 0 to 27 reach the
     * default branch of run(), and toString() uses its own text only for 0 and 1.
     */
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
        // Set only in kind 27, where the new RetryFuture is created under the stream lock and then
        // attached to its scheduled task after the lock is released.
        futures.RetryFuture carrier = null;
        // Shared by several kinds: in kind 22 it only supplies true to the reconnect check, in
        // kind 24 it starts true and is overwritten by the balancer's acceptance result, and in
        // kind 27 it is cleared when the hedging future was not cancelled.
        boolean flag = true;
        int position = 0;
        switch (this.kind) {
            // Reads the value of an already-completed future and reports it. If first is not done,
            // getDoneValue throws IllegalStateException, which is a RuntimeException and so
            // reaches onFailure instead of escaping run().
            case 0: {
                FutureCallback futureCallback = (FutureCallback) this.second;
                Object value;
                try {
                    value = Futures.getDoneValue((Future) this.first);
                } catch (ExecutionException e) {
                    // An ExecutionException is unwrapped to its cause; only when the cause is null
                    // is the wrapper itself passed on, so onFailure never receives null here.
                    Throwable cause = e.getCause();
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
            // Same delivery as kind 0, but any Throwable is caught and the cause of an
            // ExecutionException is passed even when it is null.
            case 1: {
                Object result;
                FutureCallback callback = (FutureCallback) this.second;
                try {
                    result = Futures.getDoneValue((Future) this.first);
                } catch (ExecutionException e2) {
                    callback.onFailure(e2.getCause());
                    return;
                } catch (Throwable th) {
                    callback.onFailure(th);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            // Blocks uninterruptibly on first and copies its outcome into the CallbackListener's
            // completer: a value goes to set, a cancellation to cancel(false) on the listener, and
            // a failure's cause to setException. Other exceptions are not caught and leave run()
            // only after the finally block has run.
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
                    // As with the value path, a missing completer means the failure is dropped.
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

            // Stores second as the watcher's recreatingToken; kind 4 removes the same watcher type
            // from the Application's activity lifecycle callbacks.
            case 3:
                ((recreation.RecreationWatcher) this.first).recreatingToken = this.second;
                break;
            case 4:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((recreation.RecreationWatcher) this.second);
                break;
            // Calls a stop method reflectively on first with second as its first argument and
            // false as the next. Exceptions thrown by the invoked method arrive wrapped in
            // InvocationTargetException, so they reach the logging branch rather than the rethrow
            // check.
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
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown; any other RuntimeException is dropped without
                    // logging.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e5) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e5);
                }
                return;
            }
            // The loaded Typeface in second is delivered only if the holder has a callback set;
            // with none, nothing happens.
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
            // Kinds 8 and 9 both take the holder from second and the object to unregister from
            // first: a network callback from the connectivity manager, or a receiver from the
            // context.
            case 8:
                ((networkmonitor.ContextHolder) this.second).connectivityManager.unregisterNetworkCallback((networkmonitor.ConnectivityCallback) this.first);
                return;
            case 9:
                ((networkmonitor.ContextHolder) this.second).context.unregisterReceiver((networkmonitor.NetworkReceiver) this.first);
                return;
            // Cancels the wrapper with DEADLINE_EXCEEDED, using the text collected in the
            // StringBuilder as the description.
            case 10:
                ((ClientCallWrapper) this.second).cancel(CallStatus.DEADLINE_EXCEEDED.withDescription(((StringBuilder) this.first).toString()), true);
                return;
            // Passes the status's description and cause separately to the wrapped call's cancel
            // rather than passing the status itself.
            case 11: {
                CallStatus status = (CallStatus) this.first;
                ((ClientCallWrapper) this.second).call.cancel(status.description, status.cause);
                return;
            }
            case 12:
                ((ClientCallWrapper) this.second).call.sendMessage(this.first);
                return;
            case 13:
                // Only checks that the channel's shutdown flag is set, and throws otherwise.
                Preconditions.checkState(((ManagedChannelImpl) ((ChannelShutdownCheck) this.second).holder.channel).shutdown.get(), "Channel must have been shut down");
                return;
            // Kinds 14 to 18 each pass first to one listener method of the forwarder: a, i and f
            // take a StreamEvent, onTrace a ServerTrace and onStatus a CallStatus.
            case 14:
                ((ServerStreamEventForwarder) this.second).listener.a((StreamEvent) this.first);
                return;
            case 15:
                ((ServerStreamEventForwarder) this.second).listener.i((StreamEvent) this.first);
                return;
            case 16:
                ((ServerStreamEventForwarder) this.second).listener.f((StreamEvent) this.first);
                return;
            case 17:
                ((ServerStreamEventForwarder) this.second).listener.onTrace((ServerTrace) this.first);
                return;
            case 18:
                ((ServerStreamEventForwarder) this.second).listener.onStatus((CallStatus) this.first);
                return;
            // Kinds 19 and 20 forward an adapter or an event to the PlayerEventForwarder's
            // listener.
            case 19:
                ((PlayerEventForwarder) this.second).listener.onAdapter((ProxyAdapter) this.first);
                return;
            case 20:
                ((PlayerEventForwarder) this.second).listener.onEvent((StreamEvent) this.first);
                return;
            // Replaces the subchannel's address groups with the list in first. The index and
            // addressGroups both refer to that same list object. The current address is read
            // before the swap, so the old groupIndex and indexInGroup must still point at an
            // existing address.
            case 21: {
                ClientTransport transport = null;
                AddressIndex addressIndex = ((InternalSubchannel) this.second).addressIndex;
                SocketAddress socketAddress = (SocketAddress) ((AddressGroup) addressIndex.groups.get(addressIndex.groupIndex)).addresses.get(addressIndex.indexInGroup);
                addressIndex = ((InternalSubchannel) this.second).addressIndex;
                addressIndex.groups = (List) this.first;
                // After the reset, the index starts from the first address of the new list unless
                // the search below finds the old address again.
                addressIndex.reset();
                ((InternalSubchannel) this.second).addressGroups = (List) this.first;
                // Only READY or CONNECTING subchannels look for their current address in the new
                // groups. In any other state, the reset index simply starts from the first
                // address.
                if (((InternalSubchannel) this.second).state.state == ConnectivityState.READY || ((InternalSubchannel) this.second).state.state == ConnectivityState.CONNECTING) {
                    addressIndex = ((InternalSubchannel) this.second).addressIndex;
                    addressSearch:
                    {
                        // Scans the groups in order and keeps the first match. For example, with
                        // old address b and new groups [[a], [x, b]], position 0 gives -1 and
                        // position 1 gives 1, so groupIndex becomes 1 and indexInGroup 1, and the
                        // connection carries on undisturbed.
                        while (position < addressIndex.groups.size()) {
                            int index = ((AddressGroup) addressIndex.groups.get(position)).addresses.indexOf(socketAddress);
                            if (index != -1) {
                                addressIndex.groupIndex = position;
                                addressIndex.indexInGroup = index;
                                break addressSearch;
                            }
                            position++;
                        }
                        // The current address is gone: drop the active or pending transport.
                        if (((InternalSubchannel) this.second).state.state == ConnectivityState.READY) {
                            // A READY transport is not shut down here: it is held in transport for
                            // the delayed shutdown below while the subchannel drops to IDLE. A
                            // CONNECTING subchannel instead shuts its pending transport down at
                            // once and starts a new one from the first address.
                            transport = ((InternalSubchannel) this.second).activeTransport;
                            ((InternalSubchannel) this.second).activeTransport = null;
                            ((InternalSubchannel) this.second).addressIndex.reset();
                            InternalSubchannel.gotoNonErrorState((InternalSubchannel) this.second, ConnectivityState.IDLE);
                        } else {
                            ((InternalSubchannel) this.second).pendingTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                            ((InternalSubchannel) this.second).pendingTransport = null;
                            ((InternalSubchannel) this.second).addressIndex.reset();
                            InternalSubchannel.startNewTransport((InternalSubchannel) this.second);
                        }
                    }
                }
                // A transport removed from READY gets a 5-second grace period. Any transport still
                // waiting from an earlier update is shut down immediately and its task cancelled
                // first, so at most one transport waits at a time. The new one is then stored and
                // a kind-18 tasks.Task is scheduled on the sync context.
                if (transport != null) {
                    if (((InternalSubchannel) this.second).shutdownDueToUpdateTask != null) {
                        ((InternalSubchannel) this.second).shutdownDueToUpdateTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                        ((InternalSubchannel) this.second).shutdownDueToUpdateTask.cancel();
                        ((InternalSubchannel) this.second).shutdownDueToUpdateTask = null;
                        ((InternalSubchannel) this.second).shutdownDueToUpdateTransport = null;
                    }
                    ((InternalSubchannel) this.second).shutdownDueToUpdateTransport = transport;
                    ((InternalSubchannel) this.second).shutdownDueToUpdateTask = ((InternalSubchannel) this.second).syncContext.schedule(new tasks.Task(this, 18), 5L, TimeUnit.SECONDS, ((InternalSubchannel) this.second).scheduledExecutor);
                }
                return;
            }
            // Handles the loss of a transport, with first carrying the status. Once the subchannel
            // is SHUTDOWN, nothing is changed.
            case 22:
                if (((InternalSubchannel) ((TransportListener) this.second).subchannel).state.state != ConnectivityState.SHUTDOWN) {
                    // Only the subchannel's own active or pending transport is acted
                    // on. A transport it no longer tracks is ignored.
                    if (((InternalSubchannel) ((TransportListener) this.second).subchannel).activeTransport == ((TransportListener) this.second).transport) {
                        ((InternalSubchannel) ((TransportListener) this.second).subchannel).activeTransport = null;
                        ((InternalSubchannel) ((TransportListener) this.second).subchannel).addressIndex.reset();
                        // Losing the active transport resets the address index and moves the
                        // subchannel to IDLE without a reconnect being scheduled here.
                        InternalSubchannel.gotoNonErrorState((InternalSubchannel) ((TransportListener) this.second).subchannel, ConnectivityState.IDLE);
                    } else if (((InternalSubchannel) ((TransportListener) this.second).subchannel).pendingTransport == ((TransportListener) this.second).transport) {
                        // A pending transport that fails must belong to a CONNECTING subchannel;
                        // any other state throws IllegalStateException.
                        Preconditions.checkState(((InternalSubchannel) ((TransportListener) this.second).subchannel).state.state == ConnectivityState.CONNECTING, "Expected state is CONNECTING, actual state is %s", ((InternalSubchannel) ((TransportListener) this.second).subchannel).state.state);
                        AddressIndex addressIndex = ((InternalSubchannel) ((TransportListener) this.second).subchannel).addressIndex;
                        AddressGroup addressGroup = (AddressGroup) addressIndex.groups.get(addressIndex.groupIndex);
                        // Moves to the next address, wrapping into the next group. For a group of
                        // 2 at indexInGroup = 1, it becomes 2, so groupIndex advances and indexInGroup resets to 0.
                        int i = addressIndex.indexInGroup + 1;
                        addressIndex.indexInGroup = i;
                        if (i >= addressGroup.addresses.size()) {
                            addressIndex.groupIndex++;
                            addressIndex.indexInGroup = 0;
                        }
                        // While groupIndex is still inside the list, the next address is tried.
                        // With 2 groups, failing at the last address of group 1 gives groupIndex
                        // 2, and 2 < 2 is false, so every address has failed and the else branch
                        // runs.
                        if (((InternalSubchannel) ((TransportListener) this.second).subchannel).addressIndex.groupIndex < ((InternalSubchannel) ((TransportListener) this.second).subchannel).addressIndex.groups.size()) {
                            InternalSubchannel.startNewTransport((InternalSubchannel) ((TransportListener) this.second).subchannel);
                        } else {
                            ((InternalSubchannel) ((TransportListener) this.second).subchannel).pendingTransport = null;
                            ((InternalSubchannel) ((TransportListener) this.second).subchannel).addressIndex.reset();
                            InternalSubchannel subchannel = (InternalSubchannel) ((TransportListener) this.second).subchannel;
                            // The status passed to TRANSIENT_FAILURE must not be OK, and this code
                            // must run inside the subchannel's synchronization context; otherwise
                            // an exception is thrown.
                            CallStatus status2 = (CallStatus) this.first;
                            subchannel.syncContext.throwIfNotInThisContext();
                            Preconditions.checkArgument(!status2.isOk(), "The error status must not be OK");
                            subchannel.gotoState(new ConnectivityStateInfo(ConnectivityState.TRANSIENT_FAILURE, status2));
                            // The reconnect policy is created once and reused by later failures.
                            if (subchannel.reconnectPolicy == null) {
                                ((ExponentialBackoffPolicy.Provider) subchannel.backoffPolicyProvider).getClass();
                                // The provider is only null-checked by getClass; the policy is
                                // constructed directly rather than obtained from it.
                                subchannel.reconnectPolicy = new ExponentialBackoffPolicy();
                            }
                            Object[] args = new Object[2];
                            // The delay is the next backoff minus the time spent connecting. It is logged and scheduled in
                            // nanoseconds.
                            long delayNanos = subchannel.reconnectPolicy.nextBackoffNanos() - subchannel.connectingTimer.elapsedNanos();
                            // For example, a next backoff of 1,000,000,000 ns after 300,000,000 ns
                            // spent connecting gives a reconnect delay of 700,000,000 ns.
                            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                            args[0] = InternalSubchannel.printShortStatus(status2);
                            args[1] = delayNanos;
                            subchannel.channelLogger.log(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns", args);
                            // Because flag is true in this kind, the check passes only when no
                            // reconnectTask is stored; a stored one throws IllegalStateException.
                            boolean noPendingReconnect;
                            if (subchannel.reconnectTask != null) {
                                noPendingReconnect = false;
                            } else {
                                noPendingReconnect = flag;
                            }
                            Preconditions.checkState(noPendingReconnect, "previous reconnectTask is not done");
                            // The stored task is what makes the next failure's check fail until it
                            // has been cleared.
                            subchannel.reconnectTask = subchannel.syncContext.schedule(new SubchannelReconnectTask(subchannel, 0), delayNanos, timeUnit, subchannel.scheduledExecutor);
                        }
                    }
                }
                break;
            // Handles a name-resolution failure carried in first. The WARNING line is written on
            // every failure, unlike the channel-log line below.
            case 23: {
                CallStatus status3 = (CallStatus) this.first;
                ManagedChannelImpl.logger.log(Level.WARNING, "[{0}] Failed to resolve name. status={1}", new Object[]{((NameResolverListener) this.second).channel.logId, status3});
                RealChannel realChannel = ((NameResolverListener) this.second).channel.realChannel;
                // Clears the selector only while it still holds the initial value. A selector set by an
                // earlier resolution is kept.
                if (realChannel.configSelector.get() == ManagedChannelImpl.INITIAL_PENDING_SELECTOR) {
                    realChannel.updateConfigSelector(null);
                }
                // The last logged resolution state is kept, so repeated failures are logged at
                // level 3 only once.
                if (((NameResolverListener) this.second).channel.lastResolutionState != 3) {
                    ((NameResolverListener) this.second).channel.channelLogger.log(3, "Failed to resolve name: {0}", status3);
                    ((NameResolverListener) this.second).channel.lastResolutionState = 3;
                }
                // Only the listener that is still the channel's current helper passes the error on.
                if (((NameResolverListener) this.second).balancerHelper == ((NameResolverListener) this.second).channel.balancerHelper) {
                    ((NameResolverListener) this.second).balancerHelper.balancerHolder.balancer.handleNameResolutionError(status3);
                    return;
                }
                return;
            }
            // Handles a resolution result in first: it logs the addresses, chooses the service
            // config and config selector, updates the channel's last config, and then feeds
            // addresses and attributes to the balancer.
            case 24: {
                // The same key is used both to read the resolver's selector and to strip it from
                // the attributes passed to the balancer.
                AttributeKey configSelectorKey = ConfigSelector.KEY;
                NameResolverListener listener = (NameResolverListener) this.second;
                // Results from a resolver that is no longer the channel's current resolver are ignored.
                if (listener.channel.nameResolver == listener.resolver) {
                    Object[] args = new Object[2];
                    ResolutionResult result = (ResolutionResult) this.first;
                    List addresses = result.addresses;
                    args[0] = addresses;
                    args[1] = result.attributes;
                    // Every result is logged at level 1; the level-2 line is written only on a
                    // transition into resolution state 2, mirroring the failure path's use of
                    // state 3.
                    listener.channel.channelLogger.log(1, "Resolved address: {0}, config={1}", args);
                    ManagedChannelImpl resolvedChannel = listener.channel;
                    if (resolvedChannel.lastResolutionState != 2) {
                        resolvedChannel.channelLogger.log(2, "Address resolved: {0}", addresses);
                        listener.channel.lastResolutionState = 2;
                    }
                    ConfigOrError configOrError = result.serviceConfig;
                    // serviceConfigState may be null; when present, its handler is notified at the
                    // end, or at the early return for an invalid first config.
                    ServiceConfigState serviceConfigState = (ServiceConfigState) result.attributes.entries.get(ServiceConfigHandler.STATE_KEY);
                    ConfigSelector configSelector = (ConfigSelector) result.attributes.entries.get(configSelectorKey);
                    ManagedChannelServiceConfig serviceConfig;
                    Object parsedConfig;
                    // Both serviceConfig and configError can end up null, when the result has no
                    // config at all or when a ConfigOrError holds neither.
                    if (configOrError != null && (parsedConfig = configOrError.config) != null) {
                        serviceConfig = (ManagedChannelServiceConfig) parsedConfig;
                    } else {
                        serviceConfig = null;
                    }
                    CallStatus configError = configOrError != null ? configOrError.error : null;
                    ManagedChannelImpl channel = listener.channel;
                    // When lookUpServiceConfig is false, any config and selector from the resolver are discarded,
                    // and the empty default config is used.
                    if (!channel.lookUpServiceConfig) {
                        if (serviceConfig != null) {
                            channel.channelLogger.log(2, "Service config from name resolver discarded by channel settings");
                        }
                        ManagedChannelImpl currentChannel = listener.channel;
                        serviceConfig = ManagedChannelImpl.EMPTY_SERVICE_CONFIG;
                        if (configSelector != null) {
                            currentChannel.channelLogger.log(2, "Config selector from name resolver discarded by channel settings");
                        }
                        listener.channel.realChannel.updateConfigSelector(serviceConfig.getDefaultConfigSelector());
                    } else {
                        // With a parsed config, the resolver's selector takes precedence over the
                        // config's default selector, and a level-1 line notes that method configs
                        // are dropped when the config also has a default selector.
                        if (serviceConfig != null) {
                            if (configSelector != null) {
                                channel.realChannel.updateConfigSelector(configSelector);
                                if (serviceConfig.getDefaultConfigSelector() != null) {
                                    listener.channel.channelLogger.log(1, "Method configs in service config will be discarded due to presence ofconfig-selector");
                                }
                            } else {
                                channel.realChannel.updateConfigSelector(serviceConfig.getDefaultConfigSelector());
                            }
                        } else if (configError != null) {
                            // An invalid config before any config has been handled (serviceConfigUpdated false) is
                            // treated as a resolution failure. The balancer is not updated in that
                            // case.
                            if (!channel.serviceConfigUpdated) {
                                channel.channelLogger.log(2, "Fallback to error due to invalid first service config without default config");
                                listener.onError(configOrError.error);
                                if (serviceConfigState != null) {
                                    ServiceConfigHandler configHandler = serviceConfigState.configHandler;
                                    configHandler.serializer.execute(new tasks.Task(configHandler, 24));
                                }
                                return;
                            }
                            // After a valid config has been handled, an invalid one keeps the
                            // previous config.
                            serviceConfig = channel.lastServiceConfig;
                        } else {
                            // With neither config nor error, the empty config is used and the
                            // selector is cleared to null.
                            serviceConfig = ManagedChannelImpl.EMPTY_SERVICE_CONFIG;
                            channel.realChannel.updateConfigSelector(null);
                        }
                        // Both are written only when the config actually differs, so the log
                        // line appears once per change.
                        if (!serviceConfig.equals(listener.channel.lastServiceConfig)) {
                            listener.channel.channelLogger.log(2, "Service config changed{0}", serviceConfig == ManagedChannelImpl.EMPTY_SERVICE_CONFIG ? " to empty" : "");
                            ManagedChannelImpl currentChannel = listener.channel;
                            currentChannel.lastServiceConfig = serviceConfig;
                            currentChannel.configHolder.retryThrottling = serviceConfig.retryThrottling;
                        }
                        // Setting serviceConfigUpdated means later invalid configs fall back to
                        // lastServiceConfig instead of being reported as errors. The branch that
                        // ignores resolver configs never sets it.
                        try {
                            listener.channel.serviceConfigUpdated = true;
                        } catch (RuntimeException e2) {
                            ManagedChannelImpl.logger.log(Level.WARNING, "[" + listener.channel.logId + "] Unexpected exception from parsing service config", e2);
                        }
                    }
                    Attributes attributes = result.attributes;
                    // The balancer is updated only while this listener is still the channel's
                    // current balancer helper.
                    if (listener.balancerHelper == listener.channel.balancerHelper) {
                        attributes.getClass();
                        // Builds balancer attributes from the result's attributes. The
                        // config-selector entry is removed both from a copied base map and from
                        // any pending entries, so the balancer never sees it.
                        PendingStateHolder builder = new PendingStateHolder(attributes);
                        if (attributes.entries.containsKey(configSelectorKey)) {
                            IdentityHashMap current = ((Attributes) builder.state).entries;
                            IdentityHashMap map = new IdentityHashMap<>(current);
                            map.remove(configSelectorKey);
                            builder.state = new Attributes(map);
                        }
                        IdentityHashMap pending = (IdentityHashMap) builder.pending;
                        if (pending != null) {
                            pending.remove(configSelectorKey);
                        }
                        // A health-check config from the chosen service config is added under
                        // HEALTH_CHECK_CONFIG_KEY; the attributes built afterwards include it.
                        Map healthCheckConfig = serviceConfig.healthCheckingConfig;
                        if (healthCheckConfig != null) {
                            builder.put(LoadBalancer.HEALTH_CHECK_CONFIG_KEY, healthCheckConfig);
                            builder.build();
                        }
                        Attributes builtAttributes = builder.build();
                        rpc.internal.BalancerHolder balancerHolder = listener.balancerHelper.balancerHolder;
                        Object lbConfig = serviceConfig.loadBalancingConfig;
                        Preconditions.checkNotNull(addresses, "addresses");
                        // The addresses are null-checked and copied into an unmodifiable list, so
                        // later changes to the resolver's list do not reach the balancer.
                        List list = Collections.unmodifiableList(new ArrayList<>(addresses));
                        Preconditions.checkNotNull(builtAttributes, "attributes");
                        ChannelBalancerHelper helper = balancerHolder.helper;
                        BalancerPolicySelection selection = (BalancerPolicySelection) lbConfig;
                        balancerUpdate:
                        {
                            // With no balancer config, the default policy is loaded. If that
                            // policy is unavailable, the channel goes to TRANSIENT_FAILURE with a
                            // fresh no-op balancer, and this update is skipped.
                            if (selection == null) {
                                LoadBalancerProvider defaultProvider;
                                try {
                                    rpc.internal.BalancerProviderSource providerSource = balancerHolder.providerSource;
                                    String policyName = providerSource.defaultPolicy;
                                    defaultProvider = providerSource.registry.getProvider(policyName);
                                    if (defaultProvider == null) {
                                        String message = "Trying to load '" + policyName
                                                + "' because using default policy, but it's unavailable";
                                        throw new rpc.internal.PolicyUnavailableException(message);
                                    }
                                } catch (rpc.internal.PolicyUnavailableException policyException) {
                                    CallStatus failure = CallStatus.UNAVAILABLE.withDescription(policyException.getMessage());
                                    helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new rpc.internal.FailingPicker(failure));
                                    balancerHolder.balancer.shutdown();
                                    balancerHolder.provider = null;
                                    balancerHolder.balancer = new rpc.internal.NoopBalancer();
                                    break balancerUpdate;
                                }
                                // The default provider is wrapped in a selection with a null
                                // config, so no load-balancing config line is logged for it.
                                selection = new BalancerPolicySelection(defaultProvider, null);
                            }
                            Object policyConfig = selection.config;
                            LoadBalancerProvider provider = selection.provider;
                            // The balancer is replaced only when no provider is recorded or the
                            // policy name differs. Channel state is set to CONNECTING with a
                            // buffering picker before the old balancer shuts down. When the names
                            // match, the existing balancer is kept and only receives the new
                            // addresses.
                            if (balancerHolder.provider == null || !provider.policyName().equals(balancerHolder.provider.policyName())) {
                                helper.updateBalancingState(ConnectivityState.CONNECTING, new rpc.internal.BufferingPicker());
                                balancerHolder.balancer.shutdown();
                                balancerHolder.provider = provider;
                                Object[] changeArgs = new Object[2];
                                // previousBalancer still holds the old, already shut-down
                                // balancer; it is read only for the class name in the log.
                                LoadBalancer previousBalancer = balancerHolder.balancer;
                                balancerHolder.balancer = provider.newLoadBalancer(helper);
                                changeArgs[0] = previousBalancer.getClass().getSimpleName();
                                changeArgs[1] = balancerHolder.balancer.getClass().getSimpleName();
                                helper.channel.channelLogger.log(2, "Load balancer changed from {0} to {1}", changeArgs);
                            }
                            if (policyConfig != null) {
                                helper.channel.channelLogger.log(1, "Load-balancing config: {0}", policyConfig);
                            }
                            // flag becomes the balancer's acceptance result. On the
                            // policy-unavailable path this line is skipped, so flag stays true.
                            flag = balancerHolder.balancer.acceptResolvedAddresses(new ResolvedAddresses(list, builtAttributes, policyConfig));
                        }
                        // When accepted (flag true), SwitchRunnable kind 26 runs on the
                        // serializer's sync context, which must be the current context. Otherwise
                        // tasks.Task kind 24 is sent through the serializer, the same task used
                        // for an invalid first config.
                        if (serviceConfigState != null) {
                            ServiceConfigHandler configHandler = serviceConfigState.configHandler;
                            ServiceConfigSerializer serializer = configHandler.serializer;
                            if (flag) {
                                SynchronizationContext syncContext = serializer.syncContext;
                                syncContext.throwIfNotInThisContext();
                                syncContext.execute(new app.lifecycle.SwitchRunnable(serializer, 26));
                            } else {
                                serializer.execute(new tasks.Task(configHandler, 24));
                            }
                        }
                    }
                }
                return;
            }
            case 25: {
                PendingStream pendingStream = (PendingStream) this.first;
                RealChannel realChannel = (RealChannel) this.second;
                // Once the selector is no longer the initial value, the stream proceeds immediately instead of
                // being queued.
                if (realChannel.configSelector.get() != ManagedChannelImpl.INITIAL_PENDING_SELECTOR) {
                    pendingStream.proceed();
                    return;
                }
                // On the first queued stream the set is created and marked in use. Later
                // streams only join the set, which keeps insertion order and drops duplicates.
                if (realChannel.channel.pendingStreams == null) {
                    realChannel.channel.pendingStreams = new LinkedHashSet();
                    realChannel.channel.inUseState.updateObjectInUse(realChannel.channel.pendingStreamsInUseObject, true);
                }
                realChannel.channel.pendingStreams.add(pendingStream);
                return;
            }
            case 26: {
                ((rpc.internal.PendingStreamRemoval) this.first).run();
                // The removal runs on the current thread before the kind-20 task is handed to the
                // channel's executor.
                PendingStream pendingStream = (PendingStream) this.second;
                pendingStream.realChannel.channel.executor.execute(new tasks.Task(pendingStream, 20));
                return;
            }
            case 27: {
                // second is the kind-28 runnable that queued this one: its first is the
                // RetryFuture and its second the RetryingStream, whose lock guards the checks and
                // state changes below.
                Object lock = ((RetryingStream) ((DispatchRunnable) this.second).second).lock;
                synchronized (lock) {
                    DispatchRunnable scheduler = (DispatchRunnable) this.second;
                    // flag stays true only when the hedging task was already cancelled
                    if (!((futures.RetryFuture) scheduler.first).cancelled) {
                        RetryingStream stream = (RetryingStream) scheduler.second;
                        // addActiveHedge returns a new state, which replaces the stream's state
                        // with first recorded as an active hedge.
                        stream.state = stream.state.addActiveHedge((Attempt) this.first);
                        scheduling:
                        {
                            // A further hedge is armed only when hasPotentialHedging accepts the new state and
                            // either no throttle exists or its token count is above its threshold.
                            if (stream.hasPotentialHedging(stream.state)) {
                                Throttle throttle = stream.throttle;
                                if (throttle == null || throttle.tokenCount.get() > throttle.threshold) {
                                    // The new RetryFuture shares the stream lock and becomes
                                    // scheduledHedging; it is attached to its timer only after the
                                    // lock is released.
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
                // When the hedging future was cancelled, the attempt is still started with a
                // TaggedHandler listener and then immediately cancelled with CANCELLED "Unneeded
                // hedging".
                if (flag) {
                    Attempt substream = (Attempt) this.first;
                    ClientStream clientStream = substream.clientStream;
                    RetryingStream stream = (RetryingStream) ((DispatchRunnable) this.second).second;
                    clientStream.start(new app.media2.TaggedHandler(stream, substream, 8, false));
                    ((Attempt) this.first).clientStream.cancel(CallStatus.CANCELLED.withDescription("Unneeded hedging"));
                } else {
                    // carrier is non-null only when the branch above decided to arm another hedge;
                    // in the frozen case, only the current attempt is started.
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
            // Reached by kind 28 and any kind without its own case. It creates an attempt numbered
            // by the state's current hedgingAttempts.
            default: {
                RetryingStream stream = (RetryingStream) this.second;
                Attempt substream = stream.createAttempt(stream.state.hedgingAttempts, false);
                // A null attempt means nothing further is started. Otherwise a kind-27 runnable
                // holding this runnable is run on the call executor, so kind 27 can check this
                // runnable's RetryFuture for cancellation.
                if (substream != null) {
                    ((RetryingStream) this.second).callExecutor.execute(new DispatchRunnable(this, substream, 27, false));
                }
                return;
            }
        }
    }

    /**
     * Only kinds 0 and 1 describe their callback; every other kind uses Object.toString().
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + ((FutureCallback) this.second);
            case 1:
                // Appends a ValueHolder node built with 20 and holding the callback to the
                // helper's linked list, then renders the helper.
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
