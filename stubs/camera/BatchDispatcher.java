// Stand-in for a camera-side dispatcher that delivers its pending batch under its lock.
package camera;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchDispatcher {
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();

    public abstract void dispatch(List batch);
}
