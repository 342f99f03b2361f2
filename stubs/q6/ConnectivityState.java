// Stand-in for the RPC library's connectivity state.
package q6;

public enum ConnectivityState {
    CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN
}
