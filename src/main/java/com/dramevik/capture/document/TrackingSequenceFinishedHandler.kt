package com.dramevik.capture.document

/**
 * Consumes the sequence-finished event without notifying the aggregator.
 */
internal class TrackingSequenceFinishedHandler(private val aggregator: DocumentCaptureListener2): TypedMscCallback(CaptureEventType.TRACKING_SEQUENCE_FINISHED) {
    override fun Callback() {
        // No action on this event
    }
}
