// Stand-in for a connectivity state update.
package rpc;

public class StateInfo {
}
