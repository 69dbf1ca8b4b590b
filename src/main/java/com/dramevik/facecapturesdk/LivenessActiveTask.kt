/*
 * Handles the liveness-active event. It reads the face's current position and the challenge target
 * metadata from MscWrapper, passes the position to the face movement detector, and sends every
 * value as one LivenessActiveResponse to the result listener.
 */
package com.dramevik.facecapturesdk

internal class LivenessActiveTask(
    private val livenessActiveCallbackDataHandler: ResultListener,
    private val faceMovementDetector: FaceMovementDetector,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.LIVENESS_ACTIVE) {

    override fun Callback() {
        // Destructuring the two-element list gives the nullable X and Y of the face centre, in
        // that order.
        val (faceCenterX, faceCenterY) = listOf(
            mscWrapper.getIntParameter(TargetMetadataKey.CURRENT_X.code),
            mscWrapper.getIntParameter(TargetMetadataKey.CURRENT_Y.code)
        )

        // The detector only gets a complete pair. If either coordinate is missing, it is skipped,
        // but the response below still carries the nulls.
        if (allNonNull(faceCenterX, faceCenterY)) {
            faceMovementDetector.onFacePositionChanged(faceCenterX!! to faceCenterY!!)
        }

        // Each read can return null, and that null is passed into the response unchanged.
        val previewWidth = mscWrapper.getIntParameter(PreviewMetadataKey.PREVIEW_WIDTH.code)
        val sequenceCount = mscWrapper.getIntParameter(TargetMetadataKey.SEQUENCE_COUNT.code)
        val sequenceCurrent = mscWrapper.getIntParameter(TargetMetadataKey.SEQUENCE_CURRENT.code)
        val targetX = mscWrapper.getIntParameter(TargetMetadataKey.TARGET_X.code)
        val targetY = mscWrapper.getIntParameter(TargetMetadataKey.TARGET_Y.code)
        val targetRadius = mscWrapper.getIntParameter(TargetMetadataKey.TARGET_RADIUS.code)
        val targetNumber = mscWrapper.getIntParameter(TargetMetadataKey.TARGET_NUMBER.code)
        val stability = mscWrapper.getIntParameter(TargetMetadataKey.STABILITY.code)
        val displayTarget = mscWrapper.getIntParameter(TargetMetadataKey.DISPLAY_TARGET.code)
        val displayCurrent = mscWrapper.getIntParameter(TargetMetadataKey.DISPLAY_CURRENT.code)

        // For the two display flags, a missing value or any non-zero value counts as true, and
        // only an exact 0 hides the element. For example, null gives true, 0 gives false and 2
        // gives true.
        val livenessActiveResponse = LivenessActiveResponse(
            previewWidth = previewWidth,
            sequenceCount = sequenceCount,
            sequenceCurrent = sequenceCurrent,
            targetX = targetX,
            targetY = targetY,
            targetRadius = targetRadius,
            currentX = faceCenterX,
            currentY = faceCenterY,
            targetNumber = targetNumber,
            stability = stability,
            displayTarget = displayTarget == null || displayTarget != 0,
            displayCurrent = displayCurrent == null || displayCurrent != 0
        )

        // onResult runs on every event, even when every read came back null.
        livenessActiveCallbackDataHandler.onResult(livenessActiveResponse)
    }
}
