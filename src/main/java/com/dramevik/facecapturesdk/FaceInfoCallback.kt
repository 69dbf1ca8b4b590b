/*
 * On each FACE_INFO event, reads the integer face info parameter from the wrapper and passes the
 * matching capture feedback to the listener.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback

/**
 *  Callback for the FACE_INFO event
 *
 *  Maps the FACE_INFO value reported by MSC to a user feedback event
 */
internal class FaceInfoCallback(
    private val aggregator: CaptureListener2,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.FACE_INFO) {

    override fun Callback() {
        // A null parameter means this event produces no feedback at all.
        val featureInfo: Int? = mscWrapper.getIntParameter(AnalyticsMetadataKey.FACE_INFO.code)
        if (featureInfo != null) {
            // Codes not listed here map to null and are dropped without notice. For example, 17
            // gives FACE_INFO_TOO_FAST, while 18 sends nothing.
            val feedback: CaptureFeedback? = when (featureInfo) {
                2 -> CaptureFeedback.FACE_INFO_COME_BACK_FIELD
                17 -> CaptureFeedback.FACE_INFO_TOO_FAST
                24 -> CaptureFeedback.FACE_INFO_STAND_STILL
                11 -> CaptureFeedback.FACE_INFO_CENTER_MOVE_FORWARDS
                12 -> CaptureFeedback.FACE_INFO_CENTER_MOVE_BACKWARDS
                19 -> CaptureFeedback.FACE_CENTER_GOOD
                20 -> CaptureFeedback.FACE_INFO_DONT_MOVE
                21 -> CaptureFeedback.FACE_INFO_CHALLANGE_2D
                99998 -> CaptureFeedback.FACE_INFO_NOT_MOVING
                99999 -> CaptureFeedback.DEVICE_MOVEMENT_DETECTED
                100000 -> CaptureFeedback.DEVICE_MOVEMENT_ENDED
                else -> null
            }
            // The listener gets at most one feedback call per event.
            feedback?.let {
                aggregator.onFeedback(it)
            }
        }
    }
}
