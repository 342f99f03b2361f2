// Stand-in for the RPC library's balancer holder: helper, current balancer, provider, provider source.
package rpc.internal;

public class BalancerHolder {
    public ChannelBalancerHelper helper;
    public q6.P_2 balancer;
    public q6.U_2 provider;
    public BalancerProviderSource providerSource;
}
