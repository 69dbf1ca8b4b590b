/*
 * On each passive-video event, reads the oval target centre, radius and stability from MscWrapper
 * and forwards them to the PreviewCallback. A frame with any value missing is dropped.
 */
package com.dramevik.facecapturesdk

internal class PassiveVideoTask(
    private val handler: PreviewCallback,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.PASSIVE_VIDEO) {

    override fun Callback() {
        val (targetCurrentX, targetCurrentY, targetRadius, stability) = listOf(
            mscWrapper.getIntParameter(OvalMetadataKey.TARGET_X.code),
            mscWrapper.getIntParameter(OvalMetadataKey.TARGET_Y.code),
            mscWrapper.getIntParameter(OvalMetadataKey.TARGET_RADIUS.code),
            mscWrapper.getIntParameter(OvalMetadataKey.STABILITY.code)
        )

        if (allNonNull(targetCurrentX, targetCurrentY, targetRadius, stability)) {
            // The radius comes first here, then X, Y and stability, matching the parameter order
            // of onPreviewFrame.
            handler.onPreviewFrame(
                targetRadius!!, targetCurrentX!!,
                targetCurrentY!!, stability!!
            )
        }
    }
}
