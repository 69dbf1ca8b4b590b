/*
 * Handles feedback events from the capture engine: it reads the feedback code through the wrapper,
 * turns it into a QualityIssue2 and passes it to the listener aggregator. Nothing is forwarded
 * when the read gives null.
 */
package com.dramevik.capture.document

internal class FeedbackCallback(
    private val aggregator: DocumentCaptureListener2,
    private val mscEngineWrapper: MscEngineWrapper
) : TypedMscCallback(CaptureEventType.FEEDBACK) {
    override fun Callback() {
        mscEngineWrapper.readInt(FeedbackKind.FEEDBACK.code)?.let { feedback ->
            aggregator.onFeedback(
                when (feedback) {
                    // Codes 1 to 12 map one to one except 8, which, like any other value, becomes
                    // UNKNOWN.
                    1 -> QualityIssue2.BLUR
                    2 -> QualityIssue2.BAD_FRAMING
                    3 -> QualityIssue2.START_STILL
                    4 -> QualityIssue2.END_STILL
                    5 -> QualityIssue2.SHAKING
                    6 -> QualityIssue2.HOLD_STRAIGHT
                    7 -> QualityIssue2.REFLECTION
                    9 -> QualityIssue2.TOO_FAR
                    10 -> QualityIssue2.TOO_CLOSE
                    11 -> QualityIssue2.OK
                    12 -> QualityIssue2.LOW_LIGHT
                    else -> QualityIssue2.UNKNOWN
                }
            )
        }
    }
}
