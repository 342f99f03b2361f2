// Stand-in for a decoder's source.
package decoder;

public interface DecoderSource {
}
