package com.dramevik.capture.document

/**
 * The end of MRZ reading is reported to the aggregator.
 */
internal class MrzEndHandler(private val aggregator: DocumentCaptureListener2): TypedMscCallback(CaptureEventType.MRZ_END) {
    override fun Callback() {
        aggregator.onMrzReadEnd()
    }
}
