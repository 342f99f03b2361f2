/*
 * Extracts the line ending at a given LF index, skipping two terminator bytes for CR-LF and one
 * for a lone LF; also holds the lowercase hex digits as bytes.
 */
package app.text

import okio.Buffer

val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads the line that ends at the [newline] index and consumes its terminator.
 * A CR right before the LF is dropped as well.
 */
fun Buffer.readUtf8Line(newline: Long): String {
    // The newline > 0 check keeps newline - 1 from reaching before the start when the LF comes
    // first.
    if (newline > 0L && this[newline - 1L] == 0x0D.toByte()) {
        // Line content without the trailing CR.
        return readString(newline - 1L, Charsets.UTF_8)
            .also { skip(2L) }
    }

    return readString(newline, Charsets.UTF_8)
        .also { skip(1L) }
}
