// Stand-in for the RPC library's channel logger: {0}-style templates, levels 0-3.
package rpcapi;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChannelLogger {
    static final Level[] LEVELS = {Level.FINEST, Level.FINE, Level.INFO, Level.WARNING};
    public final Logger logger;

    public ChannelLogger(String name) {
        logger = Logger.getLogger(name);
    }

    public void log(int level, String message) {
        logger.log(LEVELS[level], message);
    }

    public void log(int level, String template, Object... args) {
        log(level, MessageFormat.format(template, args));
    }
}
