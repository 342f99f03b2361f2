// Stand-in for the RPC library's state and status pair.
package rpcapi;

public class ConnectivityStateInfo {
    public final ConnectivityState state;
    public final rpc.CallStatus status;

    public ConnectivityStateInfo(ConnectivityState state, rpc.CallStatus status) {
        this.state = state;
        this.status = status;
    }
}
