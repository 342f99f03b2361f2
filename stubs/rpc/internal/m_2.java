// Stand-in for the RPC library's policy-unavailable exception.
package rpc.internal;

public class m_2 extends Exception {
    public m_2(String message) {
        super(message);
    }
}
