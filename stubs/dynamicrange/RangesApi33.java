// Stand-in for CameraX's dynamic-ranges compat implementation on API 33.
package dynamicrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

public class RangesApi33 {
    public final DynamicRangeProfiles profiles;

    public RangesApi33(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
