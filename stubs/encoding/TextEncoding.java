// Stand-in for a binary-to-text encoding (Base64).
package encoding;

import java.util.Base64;

public class TextEncoding {
    public static final TextEncoding BASE64 = new TextEncoding(Base64.getEncoder());

    private final Base64.Encoder encoder;

    private TextEncoding(Base64.Encoder encoder) {
        this.encoder = encoder;
    }

    public String encode(byte[] bytes) {
        return encoder.encodeToString(bytes);
    }
}
