// Stand-in for the RPC library's picker that fails every pick.
package rpc.internal;

public class FailingPicker extends BufferingPicker {
    public final q6.y0_2 failure;

    public FailingPicker(q6.y0_2 failure) {
        this.failure = failure;
    }
}
