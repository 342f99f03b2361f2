// Stand-in for the info of a registered back callback (used only as a type).
package navigation;

public interface EventInfo {
}
