// Stand-in for protobuf's ByteString.
package com.google.protobuf;

public abstract class o_2 {
    public abstract int size();

    public abstract byte[] toByteArray();

    /** Whether the piece may go onto a rope stack whole: a leaf always may. */
    public boolean r() {
        return true;
    }
}
