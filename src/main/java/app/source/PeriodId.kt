package app.source

// Identifies a media period.
class PeriodId
