// Stand-in for the Tink-shaded protobuf literal ByteString (backed by a whole array).
package com.google.crypto.tink.shaded.protobuf;

public class k_2 extends l_2 {
    public final byte[] q;

    public k_2(byte[] bytes) {
        q = bytes;
    }

    /** Offset of the first byte in q: a literal uses the array from its start. */
    public int n() {
        return 0;
    }

    @Override
    public int size() {
        return q.length;
    }
}
