// Stand-in for the RPC library's call wrapper.
package rpc.internal;

public class a0_2 {
    public final Call f;

    public a0_2(Call call) {
        f = call;
    }

    // Cancels the call with the status.
    public void a(q6.y0_2 status, boolean unused) {
        f.cancel(status.b, status.c);
    }

    public interface Call {
        void cancel(String message, Throwable cause);

        void sendMessage(Object message);
    }
}
