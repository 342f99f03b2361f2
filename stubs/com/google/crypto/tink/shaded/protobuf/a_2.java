// Stand-in for the Tink-shaded protobuf abstract message.
package com.google.crypto.tink.shaded.protobuf;

import app.profile.MultiDispatcher;

public abstract class a_2 implements Z_2 {
    /** Serialized size of this message: the bytes schema writes for it. */
    public int b(l0_2 schema) {
        o_2 sink = new o_2();
        schema.g(this, new MultiDispatcher(sink));
        return sink.out.size();
    }
}
