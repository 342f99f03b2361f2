// Stand-in for the RPC library's stream helpers.
package stream;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    public static void closeQuietly(Closeable in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
