// Stand-in for CameraX's quirk marking devices whose capture sessions never report onClosed.
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
