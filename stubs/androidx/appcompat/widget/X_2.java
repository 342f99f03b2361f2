// Stand-in for appcompat's typeface-loaded callback.
package androidx.appcompat.widget;

import android.graphics.Typeface;

public interface X_2 {
    void b(Typeface typeface);
}
