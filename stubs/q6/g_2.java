// Stand-in for the RPC library's channel logger: {0}-style templates, levels 0-3.
package q6;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class g_2 {
    static final Level[] LEVELS = {Level.FINEST, Level.FINE, Level.INFO, Level.WARNING};
    public final Logger logger;

    public g_2(String name) {
        logger = Logger.getLogger(name);
    }

    public void a(int level, String message) {
        logger.log(LEVELS[level], message);
    }

    public void b(int level, String template, Object... args) {
        a(level, MessageFormat.format(template, args));
    }
}
