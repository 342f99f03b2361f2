// Stand-in for appcompat's typeface-loaded callback.
package androidx.appcompat.widget;

import android.graphics.Typeface;

public interface TypefaceLoadedCallback {
    void onTypefaceLoaded(Typeface typeface);
}
