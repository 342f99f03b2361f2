// Stand-in for the network monitor's connectivity callback.
package networkmonitor;

public class ConnectivityCallback extends android.net.ConnectivityManager.NetworkCallback {
}
