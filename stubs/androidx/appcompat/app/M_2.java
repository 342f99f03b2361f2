// Stand-in for a retry plan: whether to retry, and after how many nanoseconds.
package androidx.appcompat.app;

public final class M_2 {
    public final boolean a;
    public final long b;

    public M_2(boolean a, long b) {
        this.a = a;
        this.b = b;
    }
}
