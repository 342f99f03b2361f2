// Stand-in for the network monitor's connectivity broadcast receiver.
package networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    // Told of each connectivity change.
    public Runnable onChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        onChange.run();
    }
}
