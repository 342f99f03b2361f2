// Stand-in for an obfuscated byte buffer (Okio-style source).
package o7;

import java.nio.charset.Charset;

public class h {
    private final byte[] data;
    private int pos;

    public h(byte[] data) {
        this.data = data;
    }

    /** The byte at offset i from the read position, not consumed. */
    public byte h(long i) {
        return data[pos + (int) i];
    }

    /** Reads and consumes n bytes decoded with the charset. */
    public String t(long n, Charset charset) {
        String s = new String(data, pos, (int) n, charset);
        pos += (int) n;
        return s;
    }

    public void skip(long n) {
        pos += (int) n;
    }
}
