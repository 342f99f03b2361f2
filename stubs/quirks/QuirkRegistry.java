// Stand-in for CameraX's registry of the device's quirks.
package quirks;

import java.util.ArrayList;

public final class QuirkRegistry {
    public static QuirkSet quirks = new QuirkSet(new ArrayList<>());
}
