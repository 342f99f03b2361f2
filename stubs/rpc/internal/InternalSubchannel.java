// Stand-in for the RPC library's subchannel: connects to its addresses one at a time.
package rpc.internal;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;
import q6.ConnectivityState;

public class InternalSubchannel {
    // The backoff policy provider.
    public Object backoffPolicyProvider = new ExponentialBackoffPolicy.Provider();
    // Makes a transport for an address.
    public Function<SocketAddress, ClientTransport> transportFactory;
    public ScheduledExecutorService scheduledExecutor;
    public q6.g_2 channelLogger = new q6.g_2("InternalSubchannel");
    public q6.F0_2 syncContext = new q6.F0_2();
    public J5.AddressIndex addressIndex;
    public List addressGroups;
    public ExponentialBackoffPolicy reconnectPolicy;
    // Time since the current connection attempt started.
    public Stopwatch connectingTimer = new Stopwatch();
    public q6.F0_2.a_2 reconnectTask;
    public q6.F0_2.a_2 shutdownDueToUpdateTask;
    public ClientTransport shutdownDueToUpdateTransport;
    public ClientTransport pendingTransport;
    public ClientTransport activeTransport;
    public q6.r_2 state = new q6.r_2(ConnectivityState.IDLE, null);

    public InternalSubchannel(List addressGroups) {
        this.addressGroups = addressGroups;
        addressIndex = new J5.AddressIndex(addressGroups);
    }

    public static void gotoNonErrorState(InternalSubchannel s, ConnectivityState state) {
        s.gotoState(new q6.r_2(state, null));
    }

    // Starts a transport for the current address.
    public static void startNewTransport(InternalSubchannel s) {
        if (s.state.a != ConnectivityState.CONNECTING) {
            gotoNonErrorState(s, ConnectivityState.CONNECTING);
            s.connectingTimer = new Stopwatch();
        }
        q6.A_2 group = (q6.A_2) ((List) s.addressIndex.d).get(s.addressIndex.b);
        s.pendingTransport = s.transportFactory.apply((SocketAddress) group.a.get(s.addressIndex.c));
    }

    public void gotoState(q6.r_2 state) {
        this.state = state;
    }

    public static Object printShortStatus(q6.y0_2 status) {
        return status.toString();
    }

    public static final class Stopwatch {
        final long start = System.nanoTime();

        public long elapsedNanos() {
            return System.nanoTime() - start;
        }
    }
}
