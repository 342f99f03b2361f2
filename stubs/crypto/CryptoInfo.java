// Stand-in for the media library's CryptoInfo: wraps the framework's.
package crypto;

import android.media.MediaCodec;

public class CryptoInfo {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
