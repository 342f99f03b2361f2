// Stand-in for the RPC library's source of incoming messages.
package messages;

import java.io.InputStream;

public interface MessageSource {
    // The next message, or null when none is left.
    InputStream next();
}
