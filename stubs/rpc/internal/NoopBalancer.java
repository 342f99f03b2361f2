// Stand-in for the RPC library's no-op balancer.
package rpc.internal;

public class NoopBalancer extends q6.P_2 {
    // Ignores the addresses, without rejecting them.
    @Override
    public boolean a(q6.S_2 resolved) {
        return true;
    }

    @Override
    public void c(q6.y0_2 error) {
    }

    @Override
    public void f() {
    }
}
