// Stand-in for the media library's sequenceable loader type.
package media;

public interface SequenceableLoader {
}
