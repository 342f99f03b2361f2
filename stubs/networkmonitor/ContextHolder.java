// Stand-in for the network monitor's context holder.
package networkmonitor;

public class ContextHolder {
    public android.content.Context context;
    public android.net.ConnectivityManager connectivityManager;
}
