// Stand-in for a frame scheduler holding the callback that schedules the next frame.
package rendering;

public class FrameScheduler {
    public final FrameCallback frameCallback;

    public FrameScheduler(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public interface FrameCallback {
        void schedule();
    }
}
