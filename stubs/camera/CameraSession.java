// Stand-in for a camera session whose listener is told of changes.
package camera;

import android.database.DataSetObserver;

public class CameraSession {
    public final DataSetObserver listener;

    public CameraSession(DataSetObserver listener) {
        this.listener = listener;
    }
}
