// Stand-in for ContentInfoCompat's builder role.
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentData build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
