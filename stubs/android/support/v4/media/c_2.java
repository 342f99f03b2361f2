// Stand-in for an obfuscated support-library helper that sizes hash tables.
package android.support.v4.media;

public class c_2 {
    /** Initial capacity a * b / c + d (called as (size, 4, 3, 1): room for size entries at load factor 0.75). */
    public static int t(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
