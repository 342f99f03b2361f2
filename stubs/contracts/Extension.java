// Stand-in for the media library's extension marker.
package contracts;

public interface Extension {
}
