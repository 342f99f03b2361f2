// Stand-in for the audio plugin's holder of one SoundPool and its loaded sample ids.
package player;

import android.media.SoundPool;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PoolHolder {
    public final SoundPool pool;
    public final Set<Integer> loaded = ConcurrentHashMap.newKeySet();

    public PoolHolder(SoundPool pool) {
        this.pool = pool;
    }
}
