// Stand-in for the Tink-shaded protobuf schema: writes a message body through a writer.
package com.google.crypto.tink.shaded.protobuf;

import app.profile.MultiDispatcher;

public interface l0_2 {
    void g(Z_2 message, MultiDispatcher writer);
}
