// Stand-in for the network monitor's context holder.
package r6;

public class ContextHolder {
    public android.content.Context b;
    public android.net.ConnectivityManager c;
}
