// Stand-in for CameraX's dynamic-ranges compat below API 33 (SDR only).
package dynamicrange;

import app.media.ProxyAdapter;

public class RangesBase {
    public static final ProxyAdapter DEFAULT = new ProxyAdapter(new RangesBase(), 22);
}
