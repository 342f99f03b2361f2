// Stand-in for the RPC library's address group.
package rpcapi;

public class AddressGroup {
    // SocketAddress elements.
    public final java.util.List addresses;

    public AddressGroup(java.util.List addresses) {
        this.addresses = addresses;
    }
}
