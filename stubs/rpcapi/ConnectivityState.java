// Stand-in for the RPC library's connectivity state.
package rpcapi;

public enum ConnectivityState {
    CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN
}
