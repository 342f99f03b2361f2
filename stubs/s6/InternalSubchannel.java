// Stand-in for the RPC library's subchannel: connects to its addresses one at a time.
package s6;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;
import q6.ConnectivityState;

public class InternalSubchannel {
    // The backoff policy provider.
    public Object c = new o0_2.a_2();
    // Makes a transport for an address.
    public Function<SocketAddress, L0_2> e;
    public ScheduledExecutorService f;
    public q6.g_2 i = new q6.g_2("InternalSubchannel");
    public q6.F0_2 j = new q6.F0_2();
    public J5.AddressIndex k;
    public List l;
    public o0_2 m;
    // Time since the current connection attempt started.
    public Stopwatch n = new Stopwatch();
    public q6.F0_2.a_2 o;
    public q6.F0_2.a_2 p;
    public L0_2 q;
    public L0_2 t;
    public L0_2 u;
    public q6.r_2 v = new q6.r_2(ConnectivityState.IDLE, null);

    public InternalSubchannel(List addressGroups) {
        l = addressGroups;
        k = new J5.AddressIndex(addressGroups);
    }

    public static void f(InternalSubchannel s, ConnectivityState state) {
        s.h(new q6.r_2(state, null));
    }

    // Starts a transport for the current address.
    public static void g(InternalSubchannel s) {
        if (s.v.a != ConnectivityState.CONNECTING) {
            f(s, ConnectivityState.CONNECTING);
            s.n = new Stopwatch();
        }
        q6.A_2 group = (q6.A_2) ((List) s.k.d).get(s.k.b);
        s.t = s.e.apply((SocketAddress) group.a.get(s.k.c));
    }

    public void h(q6.r_2 state) {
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
