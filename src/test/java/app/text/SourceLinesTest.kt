/*
 * Checks that okio's readUtf8Line drops a trailing CR and consumes the newline, and that an empty
 * line reads as "".
 */
package app.text

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class SourceLinesTest {
    @Test
    fun readUtf8LineDropsCrAndConsumesTerminator() {
        val buf = Buffer().write("ab\r\ncd\nef".toByteArray())
        assertEquals("ab", buf.readUtf8Line(3))
        assertEquals("cd", buf.readUtf8Line(2))
        assertEquals("ef", buf.readString(2, Charsets.UTF_8))
        assertEquals("", Buffer().write("\nx".toByteArray()).readUtf8Line(0))
    }
}
