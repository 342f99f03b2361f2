// Stand-in for one attempt (sub-stream) of a retrying RPC call.
package stream;

public class Attempt {
    public final rpc.internal.ClientStream clientStream;
    public final int previousAttempts;
    // Set when the attempt's message buffer overflowed.
    public boolean bufferLimitExceeded;

    public Attempt(rpc.internal.ClientStream clientStream, int previousAttempts) {
        this.clientStream = clientStream;
        this.previousAttempts = previousAttempts;
    }
}
