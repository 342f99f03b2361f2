// Stand-in for the RPC library's parsed config or error.
package q6;

public class l0_2 {
    public rpc.CallStatus a;
    public Object b;
}
