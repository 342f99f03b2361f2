package app.util

import app.player.PlayerSignal
import java.util.function.Consumer

object EventUtil {
    // Delivers the signal to the target.
    @JvmStatic
    fun dispatch(target: Consumer<PlayerSignal>, signal: PlayerSignal) = target.accept(signal)
}
