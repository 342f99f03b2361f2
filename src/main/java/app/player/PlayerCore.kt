package app.player

import androidx.media3.common.Format
import app.analytics.AnalyticsCollector
import app.media.FrameDimensions
import java.util.function.Consumer

// The player side that renderer events reach, with the video state they update.
class PlayerCore(val eventTarget: Consumer<PlayerSignal>, val listeners: PlayerListeners, val analytics: AnalyticsCollector) {
    var frameDimensions: FrameDimensions? = null
    var activeFormat: Format? = null
}
