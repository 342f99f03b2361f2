// Stand-in for the audio plugin's player backend.
package player;

import audio.AudioContext;
import playersource.PlayerSource;

public interface PlayerBackend {
    Integer getCurrentPosition();

    Integer getDuration();

    boolean hasNoDuration();

    boolean isPlaying2();

    void applyAttributes(AudioContext context);

    void setSource(PlayerSource source);

    void prepareAsync2();

    void start();

    void pause();

    void stop();

    void seekTo2(int ms);

    void setVolume2(float left, float right);

    void setSpeed2(float speed);

    void setLooping(boolean looping);

    void reset();

    void release();
}
