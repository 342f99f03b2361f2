// Stand-in for the RPC library's service-config state.
package rpc.internal;

public class ServiceConfigState {
    public ServiceConfigHandler configHandler;
}
