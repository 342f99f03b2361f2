// Stand-in for a gRPC client-side hook role.
package rpc;

public interface ClientHook {
}
