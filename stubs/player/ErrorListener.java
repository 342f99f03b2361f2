// Stand-in for the audio plugin's MediaPlayer.OnErrorListener that forwards to the wrapped player.
package player;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final WrappedPlayer player;

    public ErrorListener(WrappedPlayer player) {
        this.player = player;
    }

    // The error is reported, so it counts as handled.
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.emit("audio.onError", "MediaPlayer error " + what + "/" + extra);
        return true;
    }
}
