// Stand-in for the audio plugin's MediaPlayer.OnSeekCompleteListener that forwards to the wrapped player.
package player;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    private final WrappedPlayer player;

    public SeekCompleteListener(WrappedPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        player.emit("audio.onSeekComplete", true);
    }
}
