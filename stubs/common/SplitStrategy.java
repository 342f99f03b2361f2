// Stand-in for a splitter's strategy: its separator matcher and mode.
package common;

public final class SplitStrategy {
    public final Object matcher;
    public final int mode;

    public SplitStrategy(Object matcher, int mode) {
        this.matcher = matcher;
        this.mode = mode;
    }
}
