// Stand-in for the RPC library's balancer holder: helper, current balancer, provider, provider source.
package rpc.internal;

public class i_2 {
    public l1_2 a;
    public q6.P_2 b;
    public q6.U_2 c;
    public n_2 d;
}
