package app.media2

import android.util.Log
import app.usecase.UseCaseAttachState

// A camera and its use cases, kept by tag; the running ones are those both active and attached.
class CameraUnit {
    val useCaseTable = UseCaseTable()
    var runningUseCases: Set<String> = emptySet()
        private set

    fun debugLog(message: String, error: Throwable?) {
        Log.d("CameraUnit", message, error)
    }

    fun refreshUseCases() {
        runningUseCases = useCaseTable.states.filterValues { it.active && it.attached }.keys.toSet()
    }

    class UseCaseTable {
        val states = LinkedHashMap<String, UseCaseAttachState>()
    }
}
