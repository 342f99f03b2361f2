// Stand-in for the RPC library's client-stream listener.
package stream;

import messages.MessageSource;
import rpc.CallStatus;
import rpc.Headers;

public interface StreamListener {
    void writeHeaders(Headers headers);

    void sendMessage(MessageSource messages);

    void flush();

    void handleClose(CallStatus status, CloseProgress progress, Headers trailers);
}
