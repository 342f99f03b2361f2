// Stand-in for a media container extractor.
package extractor;

public interface ContainerReader {
}
