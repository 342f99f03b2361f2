// Stand-in for a camera observer that is notified with itself as argument.
package camera;

public interface CameraObserver {
    void notifyObserver(CameraObserver observer);
}
