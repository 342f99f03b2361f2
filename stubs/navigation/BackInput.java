// Stand-in for a back input source; the processor keeps it enabled while any handler is.
package navigation;

public class BackInput {
    public boolean enabled;
}
