package com.dramevik.facecapturesdk

import morpho.urt.msc.models.RTImage

/**
 * Handles capturing a face image.
 */
class PreviewImageCallback internal constructor(
    private val aggregator: CaptureListener2,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.PREVIEW) {
    /**
     * Runs on every PREVIEW event; each available frame goes to the aggregator's onImage, and no
     * result is produced here.
     */
    override fun Callback() {
        // it might be that the preview image is optional, in that case we can return immediately
        val previewImage: RTImage = mscWrapper.getRtvImage(PreviewMetadataKey.PREVIEW_IMAGE.code)
            ?: return
        aggregator.onImage(previewImage)
    }
}
