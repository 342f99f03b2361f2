// Stand-in for the media codec adapter's input-buffer enqueuer.
package codec;

import android.os.Bundle;

import crypto.CryptoInfo;

public interface BufferEnqueuer {
    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    void setParameters(Bundle bundle);

    void start();

    void flush();

    void shutdown();

    void onBufferingChanged(int state);

    void onIdle();

    void onErrorCode(int code);
}
