package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.dramevik.capturesdk.EventImageWriter
import com.dramevik.capturesdk.FaceUserComment
import com.dramevik.capturesdk.JpegEncoder
import com.dramevik.smartsdk.capture.FaceLivenessResult
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality

/**
 * FaceImage
 *
 * Contains the face picture as well as the face liveness result
 *
 * @constructor Create a FaceImage
 * @param biometricLocation
 *  The biometric location @see [BiometricLocation]
 * @param biometricModality
 *  The biometric modality  @see [BiometricModality]
 * @param image the image object
 * @property metadata the metadata
 */
class FaceImage : MorphoImage {

    /** Default image compression quality */
    private val COMPRESSION_QUALITY = 0.8f

    /**
     * The user comment to embed into the JPEG image.
     * When null, no user comment is embedded.
     */
    private var faceUserComment: FaceUserComment? = null

    /**
     * The metadata extracted from the capture
     */
    val metadata: Metadata

    /**
     * Capture face liveness raw results
     *
     *  Default: FaceLivenessResult.FAKE
     */
    var livenessResult: FaceLivenessResult = FaceLivenessResult.FAKE

    /**
     * Constructor
     *
     * @param biometricLocation  the biometric location @see [BiometricLocation]
     * @param biometricModality the biometric modality  @see [BiometricModality]
     * @param image the image
     * @param metadata the [Metadata] object
     */
    constructor(
        biometricLocation: BiometricLocation,
        biometricModality: BiometricModality,
        image: Image,
        metadata: Metadata
    ) : this(
        biometricLocation,
        biometricModality,
        image.buffer,
        image.stride(),
        image.width(),
        image.height(),
        image.colorSpace(),
        image.resolutionDPI(),
        metadata
    )

    /**
     * Constructor
     *
     * @param biometricLocation  the biometric location @see [BiometricLocation]
     * @param biometricModality the biometric modality  @see [BiometricModality]
     * @param buffer the image buffer ( RAW )
     * @param stride the image stride
     * @param width the image width
     * @param height the image height
     * @param colorSpace the image color space
     * @param dpi the image resolution in DPI
     * @param metadata the [Metadata] object
     */
    constructor(
        biometricLocation: BiometricLocation,
        biometricModality: BiometricModality,
        buffer: ByteArray,
        stride: Int,
        width: Int,
        height: Int,
        colorSpace: ColorSpace,
        dpi: Float,
        metadata: Metadata
    ) : super(
        biometricLocation,
        biometricModality,
        buffer,
        stride,
        width,
        height,
        colorSpace,
        dpi
    ) {
        // Metadata can only be set after the superclass has stored the image fields.
        this.metadata = metadata
    }

    /**
     * Returns the user comment embedded into the JPEG image, or null if none is set
     */
    fun getUserComment(): FaceUserComment? {
        return faceUserComment
    }

    /**
     * Sets the user comment to embed into the JPEG image
     */
    fun setUserComment(userComment: FaceUserComment) {
        faceUserComment = userComment
    }

    /**
     * Convert the image to JPG [ByteArray] with default compression
     *
     * @return the JPEG format image as a byte array
     */
    override fun toJPEG(): ByteArray? {
        // The default quality here is 0.8, while the base class uses 0.9.
        return toJPEG(COMPRESSION_QUALITY)
    }

    /**
     * Convert the image to JPG [ByteArray] with [quality] compression
     *
     * @param quality the compression quality
     * @return the JPEG format image as a byte array or null if the conversion failed
     */
    override fun toJPEG(quality: Float): ByteArray? {
        // This throws NullPointerException if buffer is null. The encoder's result may be null or
        // empty.
        val jpeg = JpegEncoder.encodeJpeg(
            colorSpace, width, height, stride, resolution, buffer!!, quality
        )
        // The property is read once into a local value so it can be smart-cast after the null
        // check. A var property cannot be smart-cast.
        val faceUserComment = this.faceUserComment
        // The comment is embedded only when encoding produced bytes and a comment is set.
        // Otherwise the encoder's result, possibly null or empty, is returned as is.
        return if (jpeg != null && jpeg.isNotEmpty() && faceUserComment != null) {
            EventImageWriter.embedUserComment(jpeg, faceUserComment)
        } else {
            jpeg
        }
    }
}
