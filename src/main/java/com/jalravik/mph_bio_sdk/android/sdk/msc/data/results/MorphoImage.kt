package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.dramevik.capturesdk.JpegEncoder
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

/**
 * MorphoImage
 *
 * Biometric image holding a raw buffer and its format
 */
open class MorphoImage : BiometricInfo, IImage {
    /** Buffer containing the image */
    final override var buffer: ByteArray? = null
        /**
         * Buffer and format fields are assigned only in the constructors.
         */
        private set

    /** Stride of the image */
    final override var stride: Int = 0
        private set

    /** width of the image */
    final override var width: Long = 0
        private set

    /** height of the image */
    final override var height: Long = 0
        private set

    /** Color space of the image */
    final override var colorSpace: ColorSpace = ColorSpace.Y8
        private set

    /** Resolution of the image */
    final override var resolution: Float = 0.0f
        private set

    /** Quality of the image */
    override var imageQuality: Int = -1

    /** Label of the image */
    override var label: String? = null

    /**
     * Convert the image to JPG [ByteArray] with [quality] compression
     *
     * @param quality the compression quality
     * @return the JPEG format image as a byte array or null if the conversion failed
     */
    override fun toJPEG(quality: Float): ByteArray? {
        // This throws NullPointerException if buffer is null. A null return means the encoder
        // failed.
        return JpegEncoder.encodeJpeg(
            colorSpace, width, height, stride, resolution, buffer!!, quality
        )
    }

    /**
     * Convert the image to JPG [ByteArray] with a default quality compression of 0.9
     *
     * @return the JPEG format image as a byte array
     */
    override fun toJPEG(): ByteArray? {
        // FaceImage overrides this default with 0.8.
        val quality = 0.9f
        return JpegEncoder.encodeJpeg(
            colorSpace, width, height, stride, resolution, buffer!!, quality
        )
    }

    companion object {
        private const val TAG = "MorphoImage"
    }

    /**
     * Constructor
     *
     * @param biometricLocation the biometric location
     * @param biometricModality the biometric modality
     * @param inputImage [Image] object
     */
    constructor(
        biometricLocation: BiometricLocation, biometricModality: BiometricModality, inputImage: Image
    ) : super(biometricLocation, biometricModality) {

        buffer = inputImage.buffer
        stride = inputImage.stride()
        // The Int dimensions are widened to Long, so no value is lost.
        width = inputImage.width().toLong()
        height = inputImage.height().toLong()
        colorSpace = inputImage.colorSpace()
        resolution = inputImage.resolutionDPI()
        // This resets quality to -1, the same as the property default.
        imageQuality = -1
    }

    /**
     * Constructor
     *
     * @param biometricLocation the biometric location
     * @param biometricModality the biometric modality
     * @param imageBuffer ByteArray object
     *
     * @throws IllegalArgumentException if imageBuffer Cannot be converted to RTRAW
     */
    @Throws(IllegalArgumentException::class)
    constructor(
        biometricLocation: BiometricLocation,
        biometricModality: BiometricModality,
        imageBuffer: ByteArray
    ) : super(biometricLocation, biometricModality) {
        // Any exception from the conversion becomes null here and is then rethrown as
        // IllegalArgumentException. The original exception is only printed, not attached as the
        // cause.
        val image: Image? = try {
            ImageUtils.convertUnknownToRTRAW(imageBuffer)
        } catch (e: Exception) {
            e.printStackTrace()
            // Ignore the exception log it
            null
        }
        if (image == null) {
            buffer = null
            throw IllegalArgumentException("MorphoLiteImage: ImageUtils.convertUnknownToRTRAW error")
        }
        stride = image.stride()
        buffer = image.buffer
        width = image.width().toLong()
        height = image.height().toLong()
        // The colour space is always Y8, whatever the converted image reports, and imageQuality
        // stays at its default of -1.
        colorSpace = ColorSpace.Y8
        resolution = image.resolutionDPI()
    }

    /**
     * Constructor
     *
     * @param biometricLocation the biometric location
     * @param biometricModality the biometric modality
     * @param buffer image buffer (RAW)
     * @param stride stride of the image
     * @param width width of the image
     * @param height height of the image
     * @param colorSpace color space of the image
     * @param resolution resolution of the image
     */
    constructor(
        biometricLocation: BiometricLocation,
        biometricModality: BiometricModality,
        buffer: ByteArray?,
        stride: Int,
        width: Int,
        height: Int,
        colorSpace: ColorSpace,
        resolution: Float
    ) : super(biometricLocation, biometricModality) {
        this.buffer = buffer
        this.stride = stride
        this.width = width.toLong()
        this.height = height.toLong()
        this.colorSpace = colorSpace
        this.resolution = resolution
        imageQuality = -1
    }

    /**
     * Each read builds a new Image using the mono colour space and width, height and resolution.
     * colorSpace and stride are not passed to it.
     */
    override val image: com.jalravik.rt.MorphoLite.Image
        /**
         * getImage
         *
         * @see [IImage.image]
         */
        get() {
            // Create the image
            val image = com.jalravik.rt.MorphoLite.Image(
                com.jalravik.rt.MorphoLite.Image.HLColorSpace.HL_Mono, width, height, resolution
            )

            // Set buffer to the image object
            image.setBuffer(buffer)

            // Return the image
            return image
        }
}
