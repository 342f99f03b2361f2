// Stand-in for the RPC library's call wrapper.
package rpc.internal;

public class ClientCallWrapper {
    public final Call call;

    public ClientCallWrapper(Call call) {
        this.call = call;
    }

    // Cancels the call with the status.
    public void cancel(rpc.CallStatus status, boolean unused) {
        call.cancel(status.description, status.cause);
    }

    public interface Call {
        void cancel(String message, Throwable cause);

        void sendMessage(Object message);
    }
}
