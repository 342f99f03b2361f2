// Stand-in for the RPC library's subchannel: connects to its addresses one at a time.
package rpc.internal;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;
import rpcapi.ConnectivityState;

public class InternalSubchannel {
    // The backoff policy provider.
    public Object backoffPolicyProvider = new ExponentialBackoffPolicy.Provider();
    // Makes a transport for an address.
    public Function<SocketAddress, ClientTransport> transportFactory;
    public ScheduledExecutorService scheduledExecutor;
    public rpcapi.ChannelLogger channelLogger = new rpcapi.ChannelLogger("InternalSubchannel");
    public rpcapi.SynchronizationContext syncContext = new rpcapi.SynchronizationContext();
    public subchannels.AddressIndex addressIndex;
    public List addressGroups;
    public ExponentialBackoffPolicy reconnectPolicy;
    // Time since the current connection attempt started.
    public Stopwatch connectingTimer = new Stopwatch();
    public rpcapi.SynchronizationContext.ScheduledHandle reconnectTask;
    public rpcapi.SynchronizationContext.ScheduledHandle shutdownDueToUpdateTask;
    public ClientTransport shutdownDueToUpdateTransport;
    public ClientTransport pendingTransport;
    public ClientTransport activeTransport;
    public rpcapi.ConnectivityStateInfo state = new rpcapi.ConnectivityStateInfo(ConnectivityState.IDLE, null);

    public InternalSubchannel(List addressGroups) {
        this.addressGroups = addressGroups;
        addressIndex = new subchannels.AddressIndex(addressGroups);
    }

    public static void gotoNonErrorState(InternalSubchannel s, ConnectivityState state) {
        s.gotoState(new rpcapi.ConnectivityStateInfo(state, null));
    }

    // Starts a transport for the current address.
    public static void startNewTransport(InternalSubchannel s) {
        if (s.state.state != ConnectivityState.CONNECTING) {
            gotoNonErrorState(s, ConnectivityState.CONNECTING);
            s.connectingTimer = new Stopwatch();
        }
        rpcapi.AddressGroup group = (rpcapi.AddressGroup) s.addressIndex.groups.get(s.addressIndex.groupIndex);
        // Only creates the transport; gRPC's InternalSubchannel also starts it with a listener and
        // requires that no reconnect task is pending.
        s.pendingTransport = s.transportFactory.apply((SocketAddress) group.addresses.get(s.addressIndex.indexInGroup));
    }

    public void gotoState(rpcapi.ConnectivityStateInfo state) {
        // Only assigns; gRPC's gotoState also tells the subchannel's state callback when the state
        // changes.
        this.state = state;
    }

    public static Object printShortStatus(rpc.CallStatus status) {
        return status.toString();
    }

    public static final class Stopwatch {
        final long start = System.nanoTime();

        public long elapsedNanos() {
            return System.nanoTime() - start;
        }
    }
}
