// Stand-in for the media library's shared constants.
package common;

import java.util.UUID;

public final class CommonConstants {
    /** The nil UUID (all zero bits). */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
