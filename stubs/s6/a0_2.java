// Stand-in for the RPC library's call wrapper.
package s6;

public class a0_2 {
    public final Call f;

    public a0_2(Call call) {
        f = call;
    }

    // Cancels the call with the status.
    public void a(rpc.CallStatus status, boolean unused) {
        f.cancel(status.description, status.cause);
    }

    public interface Call {
        void cancel(String message, Throwable cause);

        void sendMessage(Object message);
    }
}
