package com.dramevik.capturesdk

/**
 * Sealed, so a when over markers needs only these two cases.
 */
internal sealed class TimeMarker(val timestamp: Long) {
    internal class CaptureMarker(timestamp: Long) : TimeMarker(timestamp)
    internal class AttemptMarker(timestamp: Long) : TimeMarker(timestamp)
}
