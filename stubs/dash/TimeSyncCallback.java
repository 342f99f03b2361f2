// Stand-in for the DASH media source's time-sync load callback.
package dash;

public class TimeSyncCallback {
    public final Source source;
    public boolean synced;

    public TimeSyncCallback(Source source) {
        this.source = source;
    }

    /** Time sync resolved: the manifest is processed with the offset. */
    public void onSynced() {
        synced = true;
        source.processManifest(true);
    }

    /** The media source whose manifest waits for the time offset. */
    public interface Source {
        void processManifest(boolean scheduleRefresh);
    }
}
