// Stand-in for the camera-manager compat state: callback handler and one availability wrapper per callback.
package cameracompat;

import android.os.Handler;
import java.util.HashMap;
import java.util.Map;

public class ManagerCompatState {
    public final Handler handler;
    public final Map<Object, Object> callbackMap = new HashMap<>();

    public ManagerCompatState(Handler handler) {
        this.handler = handler;
    }
}
