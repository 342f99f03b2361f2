// Stand-in for the RPC library's load balancer.
package rpcapi;

public abstract class LoadBalancer {
    // Attributes key of the health-check config.
    public static final AttributeKey HEALTH_CHECK_CONFIG_KEY = new AttributeKey();

    // Takes resolved addresses; false when it rejects them.
    public abstract boolean acceptResolvedAddresses(ResolvedAddresses resolved);

    public abstract void handleNameResolutionError(rpc.CallStatus error);

    public abstract void shutdown();
}
