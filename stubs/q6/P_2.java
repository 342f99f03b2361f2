// Stand-in for the RPC library's load balancer.
package q6;

public abstract class P_2 {
    // Attributes key of the health-check config.
    public static final a_2 b = new a_2();

    // Takes resolved addresses; false when it rejects them.
    public abstract boolean a(S_2 resolved);

    public abstract void c(rpc.CallStatus error);

    public abstract void f();
}
