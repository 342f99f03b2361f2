// Stand-in for a growable byte buffer read from the front.
package buffer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class DataBuffer {
    private byte[] bytes = new byte[0];

    public long getSize() {
        return bytes.length;
    }

    public void write(ByteData data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(bytes);
        out.writeBytes(data.bytes);
        bytes = out.toByteArray();
    }

    // Removes and returns the first byteCount bytes.
    public ByteData read(int byteCount) {
        ByteData head = new ByteData(Arrays.copyOf(bytes, byteCount));
        bytes = Arrays.copyOfRange(bytes, byteCount, bytes.length);
        return head;
    }

    public ByteData readAll() {
        return read(bytes.length);
    }
}
