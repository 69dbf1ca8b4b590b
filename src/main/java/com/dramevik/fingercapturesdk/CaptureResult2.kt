package com.dramevik.fingercapturesdk

/**
 * Sealed, so subclasses stay in this package and module, and a when over them can be exhaustive.
 */
sealed class CaptureResult2 {
    /** The engine command succeeded; no error to report. */
    object IdleState : CaptureResult2()
}
