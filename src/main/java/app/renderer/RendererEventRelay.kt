package app.renderer

import app.player.PlayerCore

// Carries a renderer's events over to the player it belongs to.
class RendererEventRelay(val listener: RelayListener)

class RelayListener(val player: PlayerCore)
