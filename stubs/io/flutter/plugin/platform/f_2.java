// Stand-in for an obfuscated API-31 ContentInfo.Builder helper.
package io.flutter.plugin.platform;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class f_2 {
    public static ContentInfo.Builder m(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void u(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void v(ContentInfo.Builder b, Uri linkUri) {
        b.setLinkUri(linkUri);
    }

    public static void w(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }
}
