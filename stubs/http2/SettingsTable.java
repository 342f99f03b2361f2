// Stand-in for an HTTP/2 SETTINGS frame's values, indexed by setting id.
package http2;

public final class SettingsTable {
    public final int[] values = new int[10];
    private int setMask;

    public void set(int id, int value) {
        setMask |= 1 << id;
        values[id] = value;
    }

    public boolean isSet(int id) {
        return (setMask & (1 << id)) != 0;
    }
}
