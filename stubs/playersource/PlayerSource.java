// Stand-in for an audio player's source.
package playersource;

import android.media.MediaPlayer;

public interface PlayerSource {
    // Sets this source as the player's data source.
    void applyTo(MediaPlayer player);
}
