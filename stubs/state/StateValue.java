// Stand-in for a state value with an empty constant.
package state;

public class StateValue {
    public static final StateValue EMPTY = new StateValue();
}
