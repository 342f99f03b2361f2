// Stand-in for a counter of pending frames.
package rendering;

public class FrameCounter {
    public int pendingFrames;
}
