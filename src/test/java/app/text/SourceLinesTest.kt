package app.text

import o7.h
import org.junit.Assert.assertEquals
import org.junit.Test

class SourceLinesTest {
    @Test
    fun readUtf8LineDropsCrAndConsumesTerminator() {
        val buf = h("ab\r\ncd\nef".toByteArray())
        assertEquals("ab", buf.readUtf8Line(3))
        assertEquals("cd", buf.readUtf8Line(2))
        assertEquals("ef", buf.t(2, Charsets.UTF_8))
        assertEquals("", h("\nx".toByteArray()).readUtf8Line(0))
    }
}
