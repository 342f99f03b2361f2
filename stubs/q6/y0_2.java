// Stand-in for the RPC library's call status: code, description, cause.
package q6;

public class y0_2 {
    public static final y0_2 f = new y0_2("CANCELLED", null, null);
    public static final y0_2 h = new y0_2("DEADLINE_EXCEEDED", null, null);
    public static final y0_2 l = new y0_2("UNAVAILABLE", null, null);
    public static final y0_2 m = new y0_2("UNAVAILABLE", null, null);
    public final String a;
    public final String b;
    public final Throwable c;

    public y0_2(String code, String description, Throwable cause) {
        a = code;
        b = description;
        c = cause;
    }

    public y0_2 g(String description) {
        return new y0_2(a, description, c);
    }

    public boolean e() {
        return a.equals("OK");
    }

    @Override
    public String toString() {
        return a + (b != null ? ": " + b : "");
    }
}
