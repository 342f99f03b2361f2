// Stand-in for the audio plugin's audio context: usage, content type and whether to stay awake.
package audio;

import android.media.AudioAttributes;

public final class AudioContext {
    public final int usage;
    public final int contentType;
    public final boolean stayAwake;

    public AudioContext(int usage, int contentType, boolean stayAwake) {
        this.usage = usage;
        this.contentType = contentType;
        this.stayAwake = stayAwake;
    }

    public AudioAttributes toAudioAttributes() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
