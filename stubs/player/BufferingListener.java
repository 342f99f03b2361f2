// Stand-in for the audio plugin's MediaPlayer.OnBufferingUpdateListener that forwards to the wrapped player.
package player;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private final WrappedPlayer player;

    public BufferingListener(WrappedPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.emit("audio.onBuffering", percent);
    }
}
