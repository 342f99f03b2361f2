// Stand-in for the RPC library's managed channel (the state its resolver and pending streams use).
package s6;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class ManagedChannelImpl {
    public static final Logger b0 = Logger.getLogger(ManagedChannelImpl.class.getName());
    // The default, empty service config.
    public static final A1_2 g0 = new A1_2();
    // Selector value until the first resolution.
    public static final Object h0 = new Object();
    public Object a;
    // Last logged resolution state.
    public int a0;
    // Pending streams, while no selector is set.
    public Set A;
    public Object B;
    public final AtomicBoolean F = new AtomicBoolean();
    public rpcapi.ChannelLogger N = new rpcapi.ChannelLogger("ManagedChannel");
    public final r1_2 P = new r1_2(this);
    public A1_2 Q;
    public boolean R;
    // Whether the resolver's service config is used.
    public boolean S;
    public final InUse X = new InUse();
    public final ConfigHolder Y = new ConfigHolder();
    public Executor m;
    public Object u;
    public l1_2 w;

    public ManagedChannelImpl(Object id, Executor executor) {
        a = id;
        m = executor;
    }

    public static final class ConfigHolder {
        public Object a;
    }

    // The objects that hold the channel in use.
    public static final class InUse {
        public final Set<Object> a = new HashSet<>();

        public void c(Object owner, boolean inUse) {
            if (inUse) {
                a.add(owner);
            } else {
                a.remove(owner);
            }
        }
    }
}
