// Stand-in for CameraX's quirk that adds output sizes a device supports beyond its stream map.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedOutputSizeQuirk {
}
