package app.player

// Whether a decoder can be reused for a new format.
class ReuseEvaluation
