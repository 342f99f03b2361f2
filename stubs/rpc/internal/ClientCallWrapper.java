// Stand-in for the RPC library's call wrapper.
package rpc.internal;

public class ClientCallWrapper {
    public final Call call;

    public ClientCallWrapper(Call call) {
        this.call = call;
    }

    // Cancels the call with the status.
    public void cancel(q6.y0_2 status, boolean unused) {
        call.cancel(status.b, status.c);
    }

    public interface Call {
        void cancel(String message, Throwable cause);

        void sendMessage(Object message);
    }
}
