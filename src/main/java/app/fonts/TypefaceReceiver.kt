package app.fonts

import android.graphics.Typeface

// Receives a loaded typeface.
fun interface TypefaceReceiver {
    fun onTypefaceReady(typeface: Typeface)
}
