package app.analytics

// An analytics action event; kind selects which.
class EventAction(val kind: Int)
