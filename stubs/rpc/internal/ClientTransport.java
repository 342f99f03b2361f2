// Stand-in for the RPC library's client transport.
package rpc.internal;

public interface ClientTransport {
    // Shuts the transport down with the status.
    void shutdown(rpc.CallStatus status);
}
