// Stand-in for the RPC library's address group.
package q6;

public class A_2 {
    // SocketAddress elements.
    public final java.util.List a;

    public A_2(java.util.List addresses) {
        a = addresses;
    }
}
