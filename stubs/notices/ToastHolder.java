// Stand-in for a holder of a toast to show later.
package notices;

import android.widget.Toast;

public class ToastHolder {
    public Toast toast;
}
