// Stand-in for the datastore-shaded protobuf CodedOutputStream (writes into a byte buffer).
package androidx.datastore.preferences.protobuf;

import app.profile.MultiDispatcher;

import java.io.ByteArrayOutputStream;

public class o_2 {
    public MultiDispatcher a;
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the tag of a field: its number and wire type as a varint. */
    public void y(int fieldNumber, int wireType) {
        int v = fieldNumber << 3 | wireType;
        while ((v & ~0x7F) != 0) {
            out.write(v & 0x7F | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }
}
