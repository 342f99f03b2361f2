// Stand-in for protobuf's CodedOutputStream (writes into a byte buffer).
package com.google.protobuf;

import app.profile.MultiDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class w_2 {
    public MultiDispatcher a;
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void q(int fieldNumber, o_2 value) {
        E(fieldNumber, 2);
        bytes(value.toByteArray());
    }

    /** int32: a negative value is sign-extended to ten bytes. */
    public void s(int fieldNumber, int value) {
        u(fieldNumber, value);
    }

    public void u(int fieldNumber, long value) {
        E(fieldNumber, 0);
        varint(value);
    }

    /** The tag is an unsigned 32-bit varint. */
    public void E(int fieldNumber, int wireType) {
        varint((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    public void w(int fieldNumber, int value) {
        u(fieldNumber, value & 0xFFFFFFFFL);
    }

    /** uint64 has the same encoding as int64. */
    public void H(int fieldNumber, long value) {
        u(fieldNumber, value);
    }

    /** A length-delimited message field: the body is written through schema first to learn its length. */
    public void y(int fieldNumber, w0_2 value, M0_2 schema) throws IOException {
        w_2 body = new w_2();
        schema.g(value, new MultiDispatcher(body));
        E(fieldNumber, 2);
        bytes(body.out.toByteArray());
    }

    void bytes(byte[] bytes) {
        varint(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
