// Stand-in for the RPC library's balancer holder: helper, current balancer, provider, provider source.
package s6;

public class i_2 {
    public l1_2 a;
    public rpcapi.LoadBalancer b;
    public rpcapi.LoadBalancerProvider c;
    public n_2 d;
}
