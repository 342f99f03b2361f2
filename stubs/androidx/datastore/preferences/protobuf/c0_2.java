// Stand-in for the datastore-shaded protobuf schema: writes a message body through a writer.
package androidx.datastore.preferences.protobuf;

import app.profile.MultiDispatcher;

import java.io.IOException;

public interface c0_2 {
    void e(Q_2 message, MultiDispatcher writer) throws IOException;
}
