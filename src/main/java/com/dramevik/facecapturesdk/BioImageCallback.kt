/*
 * Registered for the color-capture-succeeded event code, it reads the biometric image and any face
 * metadata from the engine wrapper and passes one FrameImage to the aggregator. When the wrapper
 * has no bio image, nothing is reported.
 */
package com.dramevik.facecapturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

/**
 * Handles capturing a face image.
 */
class BioImageCallback internal constructor(
    private val aggregator: CaptureListener2,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.IMAGE_COLOR_CAPTURE_SUCCEEDED) {
    override fun Callback() {
        // it might be that the biometrics image is optional, in that case we can return immediately
        val bioImage: RTImage = mscWrapper.getRtvImage(PreviewMetadataKey.BIO_IMAGE.code) ?: return
        val faceMetadata: RTBuffer? =
            mscWrapper.getRtvBuffer(AnalyticsMetadataKey.FACE_METADATA.code)
        // ImageUtils maps the engine's color space value to the SDK's ColorSpace type.
        val colorSpace: ColorSpace = ImageUtils.getColorSpace(bioImage.colorSpace)
        // The metadata stays null when the wrapper has no face metadata buffer; otherwise its raw
        // bytes are wrapped together with a Base64 decoder.
        val sdkMetadata = if (faceMetadata != null) {
            ImageMetadata(faceMetadata.data, Base64StringDecoder())
        } else null

        // The pixel bytes come from the image's buffer, and the stride, size and DPI resolution
        // are copied as the engine reports them.
        val result = FrameImage(
            data = bioImage.data.data,
            stride = bioImage.stride,
            width = bioImage.width,
            height = bioImage.height,
            colorSpace = colorSpace,
            resolution = bioImage.resolutionDPI,
            metadata = sdkMetadata
        )
        aggregator.onResult(result)
    }
}
