// Stand-in for the RPC library's client transport.
package rpc.internal;

public interface L0_2 {
    // Shuts the transport down with the status.
    void e(q6.y0_2 status);
}
