package app.audio

import android.os.Handler

// The audio plugin: its main-thread handler and the event sink shared by all players.
class AudioPluginHost(val handler: Handler, val globalEvents: AudioEvents)
