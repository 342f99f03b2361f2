package app.legacyrenderer

import app.renderer.RelayListener

// Carries a legacy renderer's events over to the player it belongs to.
class LegacyRendererRelay(val listener: RelayListener)
