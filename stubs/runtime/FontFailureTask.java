// Stand-in for the task that reports a failed font load's status to its callback.
package runtime;

import java.util.function.IntConsumer;
import fonts.TypefaceHolder;

public final class FontFailureTask implements Runnable {
    private final TypefaceHolder callback;
    private final int status;

    public FontFailureTask(TypefaceHolder callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        IntConsumer failed = callback.failed;
        if (failed != null) {
            failed.accept(status);
        }
    }
}
