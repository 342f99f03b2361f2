// Stand-in for the RPC library's exception that carries a status.
package rpc;

public class StatusFailure extends Exception {
    public final CallStatus status;

    public StatusFailure(CallStatus status) {
        super(status.toString());
        this.status = status;
    }
}
