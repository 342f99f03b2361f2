package app.core

import app.compat.CameraQueryException

// The camera list lookup failed; the cause says why.
class CameraLookupError(cause: CameraQueryException) : Exception(cause)
