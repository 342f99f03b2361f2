// Stand-in for the media library's crypto configuration type.
package crypto;

public interface CryptoConfig {
}
