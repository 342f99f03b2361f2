// Stand-in for protobuf's schema: writes a message body through a writer.
package com.google.protobuf;

import app.profile.MultiDispatcher;

import java.io.IOException;

public interface M0_2 {
    void g(w0_2 message, MultiDispatcher writer) throws IOException;
}
