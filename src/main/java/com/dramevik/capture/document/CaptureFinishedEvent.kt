package com.dramevik.capture.document

internal class CaptureFinishedEvent(
    private val aggregator: DocumentCaptureListener,
    private val mscEngineWrapper: MscEngineWrapper
)
    : TypedMscCallback(CaptureEventType.CAPTURE_FINISHED) {

    /**
     * Called when the capture finishes. Passes the reasons for which no decision was made,
     * decoded from the engine's bit mask, to the aggregator.
     */
    override fun Callback() {
        // Each issue whose bit is set in the mask is reported. With a mask of 5, issues with
        // mskValue 1 or 4 match. If the property cannot be read, the list is empty.
        val reasons = mscEngineWrapper.readInt(DocumentProperty.NO_DECISION_REASONS.code)
            ?.let { mask ->
                QualityIssue.values().filter { issue ->
                    (QualityIssue.getMscValue(issue) and mask) != 0
                }
            } ?: listOf()

        aggregator.onCaptureFinished(reasons)
    }
}
