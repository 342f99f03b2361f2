// Stand-in for the media data a load or downstream event is about.
package mediasource;

public class MediaData {
}
