package app.legacysource

// Identifies a media period (legacy player).
class LegacyPeriodId
