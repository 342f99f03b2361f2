// Stand-in for the Tink-shaded protobuf CodedOutputStream (writes into a byte buffer).
package com.google.crypto.tink.shaded.protobuf;

import app.profile.MultiDispatcher;

import java.io.ByteArrayOutputStream;

public class o_2 {
    public MultiDispatcher a;
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes a field tag. */
    public void r(int fieldNumber, int wireType) {
        s(fieldNumber << 3 | wireType);
    }

    /** Writes an unsigned varint. */
    public void s(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public void l(byte[] bytes, int offset, int length) {
        out.write(bytes, offset, length);
    }
}
