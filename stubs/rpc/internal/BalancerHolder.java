// Stand-in for the RPC library's balancer holder: helper, current balancer, provider, provider source.
package rpc.internal;

public class BalancerHolder {
    public ChannelBalancerHelper helper;
    public rpcapi.LoadBalancer balancer;
    public rpcapi.LoadBalancerProvider provider;
    public BalancerProviderSource providerSource;
}
