package com.dramevik.capture.document

internal class FrameProcessedEvent(
    private val aggregator: DocumentCaptureListener
)
    : TypedMscCallback(CaptureEventType.FRAME_PROCESSED) {

    /**
     * Called after each processed frame. It can be
     * called multiple times.
     */
    override fun Callback() {
        // This runs once for every processed frame.
        aggregator.onFrameProcessed()
    }
}
