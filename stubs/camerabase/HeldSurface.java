// Stand-in for CameraX's surface a capture session holds until it ends.
package camerabase;

public interface HeldSurface {
    void release();
}
