// Stand-in for the audio plugin's MediaPlayer.OnPreparedListener that forwards to the wrapped player.
package player;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final WrappedPlayer player;

    public PreparedListener(WrappedPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.emit("audio.onPrepared", true);
    }
}
