// Stand-in for a support-library helper that sizes hash tables.
package android.support.v4.media;

public class HashTableSizing {
    /** Initial capacity size * multiplier / divisor + extra (called as (size, 4, 3, 1): room for size entries at load factor 0.75). */
    public static int capacity(int size, int multiplier, int divisor, int extra) {
        return size * multiplier / divisor + extra;
    }
}
