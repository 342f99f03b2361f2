// Stand-in for CameraX's CameraCharacteristics compat wrapper.
package cameracompat;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsCompat {
    private final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The value for the key, or null when the camera lacks it. */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
