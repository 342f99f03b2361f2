// Stand-in for ContentInfoCompat's read-only view of a ContentInfo.
package content;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentView {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
