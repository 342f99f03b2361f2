// Stand-in for the RPC library's stream helpers.
package stream;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Logger;

public final class StreamUtils {
    public static final Logger logger = Logger.getLogger(StreamUtils.class.getName());

    public static void closeQuietly(Closeable in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
