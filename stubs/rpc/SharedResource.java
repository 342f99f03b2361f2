// Stand-in for gRPC's shared resource (created on first use, closed after the last).
package rpc;

public interface SharedResource {
    Object create();

    void close(Object instance);
}
