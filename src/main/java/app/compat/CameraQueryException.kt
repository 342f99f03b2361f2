package app.compat

// The camera id list could not be queried.
class CameraQueryException(cause: Throwable) : Exception(cause)
