// Stand-in for the audio plugin's SoundPool load listener: records the samples that loaded.
package player;

import android.media.SoundPool;
import app.media2.TaggedHandler;

public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    private final PoolHolder holder;

    public LoadCompleteListener(TaggedHandler owner, PoolHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (status == 0) {
            holder.loaded.add(sampleId);
        }
    }
}
