// Stand-in for an API-31 ContentInfo.Builder helper.
package io.flutter.plugin.platform;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoApi31 {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setFlags(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder b, Uri linkUri) {
        b.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }
}
