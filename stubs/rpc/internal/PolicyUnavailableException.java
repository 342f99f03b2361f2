// Stand-in for the RPC library's policy-unavailable exception.
package rpc.internal;

public class PolicyUnavailableException extends Exception {
    public PolicyUnavailableException(String message) {
        super(message);
    }
}
