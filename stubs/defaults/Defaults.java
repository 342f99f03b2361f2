// Stand-in for a defaults holder (target of ProxyAdapter kind 7).
package defaults;

public class Defaults {
}
