// Stand-in for the RPC library's no-op balancer.
package s6;

public class l_2 extends q6.P_2 {
    // Ignores the addresses, without rejecting them.
    @Override
    public boolean a(q6.S_2 resolved) {
        return true;
    }

    @Override
    public void c(rpc.CallStatus error) {
    }

    @Override
    public void f() {
    }
}
