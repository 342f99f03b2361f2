// Stand-in for the media library's encoder: its clock, its executor and its error reporting.
package encoder;

import android.util.Log;

import java.util.concurrent.Executor;

public class Encoder {
    public TimeSource timeSource;
    public Executor executor;

    public void reportError(int code, String message, Throwable cause) {
        Log.e("Encoder", "Error " + code + ": " + message, cause);
    }

    public interface TimeSource {
        long currentTimeUs();
    }
}
