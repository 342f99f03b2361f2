package app.core

// A stage of the image pipeline that holds resources until released.
fun interface ImageStage {
    fun release()
}
