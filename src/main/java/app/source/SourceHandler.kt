package app.source

import app.mediaitem.MediaUpdate

// Applies media updates to a source.
fun interface SourceHandler {
    fun handle(update: MediaUpdate)
}
