// Stand-in for the RPC library's picker that fails every pick.
package rpc.internal;

public class FailingPicker extends BufferingPicker {
    public final rpc.CallStatus failure;

    public FailingPicker(rpc.CallStatus failure) {
        this.failure = failure;
    }
}
