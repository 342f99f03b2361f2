// Stand-in for a balancer's holder of the latest state and whether forwarding is suppressed.
package balancer;

import rpc.StateInfo;

public class StateHolder {
    public StateInfo lastState;
    public boolean suppressed;
}
