// Stand-in for the RPC library's service-config state.
package s6;

public class t2_2 {
    public v2_2 a;
}
