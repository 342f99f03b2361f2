// Stand-in for the RPC library's client transport.
package s6;

public interface L0_2 {
    // Shuts the transport down with the status.
    void e(rpc.CallStatus status);
}
