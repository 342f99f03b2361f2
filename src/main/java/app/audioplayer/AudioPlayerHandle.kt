package app.audioplayer

import app.audio.AudioEvents

// One audio player and its own event sink.
class AudioPlayerHandle(val events: AudioEvents)
