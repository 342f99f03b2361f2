// Stand-in for the network monitor's connectivity broadcast receiver.
package r6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    // Told of each connectivity change.
    public Runnable a;

    @Override
    public void onReceive(Context context, Intent intent) {
        a.run();
    }
}
