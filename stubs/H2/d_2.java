// Stand-in for the network monitor's connectivity callback.
package H2;

public class d_2 extends android.net.ConnectivityManager.NetworkCallback {
}
