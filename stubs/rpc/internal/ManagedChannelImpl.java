// Stand-in for the RPC library's managed channel (the state its resolver and pending streams use).
package rpc.internal;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class ManagedChannelImpl {
    public static final Logger logger = Logger.getLogger(ManagedChannelImpl.class.getName());
    // The default, empty service config.
    public static final ManagedChannelServiceConfig EMPTY_SERVICE_CONFIG = new ManagedChannelServiceConfig();
    // Selector value until the first resolution.
    public static final Object INITIAL_PENDING_SELECTOR = new Object();
    public Object logId;
    // Last logged resolution state.
    public int lastResolutionState;
    // Pending streams, while no selector is set.
    public Set pendingStreams;
    public Object pendingStreamsInUseObject;
    public final AtomicBoolean shutdown = new AtomicBoolean();
    public rpcapi.ChannelLogger channelLogger = new rpcapi.ChannelLogger("ManagedChannel");
    public final RealChannel realChannel = new RealChannel(this);
    public ManagedChannelServiceConfig lastServiceConfig;
    public boolean serviceConfigUpdated;
    // Whether the resolver's service config is used.
    public boolean lookUpServiceConfig;
    public final InUse inUseState = new InUse();
    public final ConfigHolder configHolder = new ConfigHolder();
    public Executor executor;
    public Object nameResolver;
    public ChannelBalancerHelper balancerHelper;

    public ManagedChannelImpl(Object id, Executor executor) {
        logId = id;
        this.executor = executor;
    }

    public static final class ConfigHolder {
        public Object retryThrottling;
    }

    // The objects that hold the channel in use.
    public static final class InUse {
        public final Set<Object> owners = new HashSet<>();

        public void updateObjectInUse(Object owner, boolean inUse) {
            if (inUse) {
                owners.add(owner);
            } else {
                owners.remove(owner);
            }
        }
    }
}
