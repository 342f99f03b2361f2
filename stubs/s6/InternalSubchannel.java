// Stand-in for the RPC library's subchannel: connects to its addresses one at a time.
package s6;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;
import rpcapi.ConnectivityState;

public class InternalSubchannel {
    // The backoff policy provider.
    public Object c = new o0_2.a_2();
    // Makes a transport for an address.
    public Function<SocketAddress, L0_2> e;
    public ScheduledExecutorService f;
    public rpcapi.ChannelLogger i = new rpcapi.ChannelLogger("InternalSubchannel");
    public rpcapi.SynchronizationContext j = new rpcapi.SynchronizationContext();
    public subchannels.AddressIndex k;
    public List l;
    public o0_2 m;
    // Time since the current connection attempt started.
    public Stopwatch n = new Stopwatch();
    public rpcapi.SynchronizationContext.ScheduledHandle o;
    public rpcapi.SynchronizationContext.ScheduledHandle p;
    public L0_2 q;
    public L0_2 t;
    public L0_2 u;
    public rpcapi.ConnectivityStateInfo v = new rpcapi.ConnectivityStateInfo(ConnectivityState.IDLE, null);

    public InternalSubchannel(List addressGroups) {
        l = addressGroups;
        k = new subchannels.AddressIndex(addressGroups);
    }

    public static void f(InternalSubchannel s, ConnectivityState state) {
        s.h(new rpcapi.ConnectivityStateInfo(state, null));
    }

    // Starts a transport for the current address.
    public static void g(InternalSubchannel s) {
        if (s.v.state != ConnectivityState.CONNECTING) {
            f(s, ConnectivityState.CONNECTING);
            s.n = new Stopwatch();
        }
        rpcapi.AddressGroup group = (rpcapi.AddressGroup) s.k.groups.get(s.k.groupIndex);
        s.t = s.e.apply((SocketAddress) group.addresses.get(s.k.indexInGroup));
    }

    public void h(rpcapi.ConnectivityStateInfo state) {
        v = state;
    }

    public static Object i(rpc.CallStatus status) {
        return status.toString();
    }

    public static final class Stopwatch {
        final long start = System.nanoTime();

        public long a() {
            return System.nanoTime() - start;
        }
    }
}
