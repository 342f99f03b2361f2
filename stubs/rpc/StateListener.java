// Stand-in for a receiver of state updates.
package rpc;

public interface StateListener {
    void setOptions(StateInfo info);
}
