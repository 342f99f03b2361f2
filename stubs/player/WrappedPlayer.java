// Stand-in for the audio plugin's player state: audio context, plugin reference, rate and event sink.
package player;

import android.content.Context;
import app.audio.AudioEvents;
import audio.AudioContext;
import java.util.Map;

public class WrappedPlayer {
    public final Ref ref;
    public final AudioEvents events;
    public final AudioContext audioContext;
    public float rate = 1f;

    public WrappedPlayer(Ref ref, AudioEvents events, AudioContext audioContext) {
        this.ref = ref;
        this.events = events;
        this.audioContext = audioContext;
    }

    void emit(String name, Object value) {
        events.emit(name, Map.of("value", value));
    }

    public static class Ref {
        public final Context context;

        public Ref(Context context) {
            this.context = context;
        }
    }
}
