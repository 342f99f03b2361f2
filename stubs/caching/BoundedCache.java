// Stand-in for a size-bounded cache holder (the phone-number pattern cache).
package caching;

public class BoundedCache {
    public int maxSize;
    public Object map;

    public BoundedCache(int kind, byte marker) {
    }
}
