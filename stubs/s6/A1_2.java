// Stand-in for the RPC library's parsed service config.
package s6;

import java.util.Map;
import java.util.Objects;

public class A1_2 {
    public rpcapi.ConfigSelector a;
    public Object d;
    // Load-balancing config (a C2_2).
    public Object e;
    // Health-check config.
    public Map f;

    public rpcapi.ConfigSelector b() {
        return a;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof A1_2)) {
            return false;
        }
        A1_2 c = (A1_2) other;
        return Objects.equals(a, c.a) && Objects.equals(d, c.d) && Objects.equals(e, c.e) && Objects.equals(f, c.f);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, d, e, f);
    }
}
