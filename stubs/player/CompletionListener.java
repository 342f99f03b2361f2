// Stand-in for the audio plugin's MediaPlayer.OnCompletionListener that forwards to the wrapped player.
package player;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final WrappedPlayer player;

    public CompletionListener(WrappedPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.emit("audio.onComplete", true);
    }
}
