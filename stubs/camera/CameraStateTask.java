// Stand-in for a cancellable task that moves a camera controller's camera on.
package camera;

public class CameraStateTask {
    public volatile boolean cancelled;
    public final Object controller;

    public CameraStateTask(Object controller) {
        this.controller = controller;
    }
}
