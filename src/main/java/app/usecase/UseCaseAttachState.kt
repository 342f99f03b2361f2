package app.usecase

// Whether a camera use case is active and whether it is attached.
class UseCaseAttachState(var active: Boolean, var attached: Boolean)
