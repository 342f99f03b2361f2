// Stand-in for a camera controller that decides whether its camera is reopened or closed.
package camera;

public abstract class CameraController {
    public final Camera camera;

    protected CameraController(Camera camera) {
        this.camera = camera;
    }

    public abstract boolean shouldReopen();

    /** The controlled camera and its state number. */
    public abstract static class Camera {
        public int state;

        public abstract void reopen(boolean force);

        public abstract void close(boolean force);
    }
}
