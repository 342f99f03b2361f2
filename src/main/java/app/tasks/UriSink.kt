package app.tasks

import android.net.Uri

// Hands a requested Uri to the one who asked for it; pending is true while a request waits.
class UriSink(private val receiver: (Uri) -> Unit) {
    var pending = false

    fun deliver(uri: Uri) = receiver(uri)
}
