// Stand-in for the RPC library's service-config state.
package rpc.internal;

public class t2_2 {
    public v2_2 a;
}
