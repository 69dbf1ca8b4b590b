/*
 * Handles the face-moved capture event by reading the face crop box and the preview size from the
 * wrapper's parameters. It sends them to the aggregator as one tracking record, and sends nothing
 * unless all six values are present.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.FaceTrackingInfo

internal class FaceMovedHandler(
    private val aggregator: CaptureListener2,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.FACE_MOVED) {
    override fun Callback() {
        // Crop values arrive as doubles, and toInt truncates toward zero, so 12.9 becomes 12.
        val cropX: Int? =
            mscWrapper.getDoubleParameter(AnalyticsMetadataKey.CROP_X.code)?.toInt()
        val cropY: Int? =
            mscWrapper.getDoubleParameter(AnalyticsMetadataKey.CROP_Y.code)?.toInt()
        val cropHeight: Int? =
            mscWrapper.getDoubleParameter(AnalyticsMetadataKey.CROP_HEIGHT.code)?.toInt()
        val cropWidth: Int? =
            mscWrapper.getDoubleParameter(AnalyticsMetadataKey.CROP_WIDTH.code)?.toInt()

        val previewHeight = mscWrapper.getIntParameter(PreviewMetadataKey.PREVIEW_HEIGHT.code)
        val previewWidth = mscWrapper.getIntParameter(PreviewMetadataKey.PREVIEW_WIDTH.code)

        // The non-null assertions below rely on this check passing. If any value is missing, no
        // tracking update is sent.
        if (allNonNull(cropX, cropY, cropHeight, cropWidth, previewWidth, previewHeight)) {
            aggregator.onFaceTracking(
                FaceTrackingInfo(
                    cropX!!, cropY!!,
                    cropWidth!!, cropHeight!!,
                    previewWidth!!, previewHeight!!
                )
            )
        }
    }
}
