// Stand-in for media3's Format (a media format value).
package androidx.media3.common;

public class Format {
}
