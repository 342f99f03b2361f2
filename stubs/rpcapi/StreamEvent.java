// Stand-in for the RPC library's stream event values (each a payload the stream event forwarders pass on).
package rpcapi;

public interface StreamEvent {
}
