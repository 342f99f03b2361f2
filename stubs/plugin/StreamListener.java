// Stand-in for a plugin's stream listener holding its stream handler.
package plugin;

public class StreamListener {
    public final StreamHandler stream;

    public StreamListener(StreamHandler stream) {
        this.stream = stream;
    }
}
