// Stand-in for the RPC library's no-op balancer.
package rpc.internal;

public class NoopBalancer extends rpcapi.LoadBalancer {
    // Ignores the addresses, without rejecting them.
    @Override
    public boolean acceptResolvedAddresses(rpcapi.ResolvedAddresses resolved) {
        return true;
    }

    @Override
    public void handleNameResolutionError(rpc.CallStatus error) {
    }

    @Override
    public void shutdown() {
    }
}
