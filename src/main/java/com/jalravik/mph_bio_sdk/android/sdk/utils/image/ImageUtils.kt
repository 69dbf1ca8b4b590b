package com.jalravik.mph_bio_sdk.android.sdk.utils.image

import com.dramevik.capturesdk.toMorphoColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.rt.imageconvert.RotationType

/** Turns the capture engine's raw images and encoded images into the SDK's images. */
object ImageUtils {
    /** The SDK colour space of an engine colour-space code. */
    @JvmStatic
    fun getColorSpace(engineColorSpace: Int): ColorSpace =
        ColorSpace.fromCode(engineColorSpace)
            ?: throw IllegalArgumentException("Unknown colour space $engineColorSpace")

    /**
     * Copies an engine image (pixels, engine colour-space code, size, stride in bytes and
     * resolution) into an SDK image with rows packed to the colour space's width.
     */
    @JvmStatic
    fun RAWToRAW(
        buffer: ByteArray,
        colorSpace: Int,
        width: Int,
        height: Int,
        stride: Int,
        resolutionDPI: Float
    ): Image? {
        val target = toMorphoColorSpace(getColorSpace(colorSpace))
        val source = morpho.rt.imageconvert.Image(target, width, height, resolutionDPI, stride)
        source.setBuffer(buffer)
        return MorphoImageConvert.RAWToRAW(source, target, 0)?.let { MicImage(it) }
    }

    /** Decodes an encoded image (JPEG, PNG, ...) into an SDK image of the given colour space. */
    @JvmStatic
    fun convertUnknownToRTRAW(buffer: ByteArray, colorSpace: ColorSpace, rotation: RotationType): Image? =
        MorphoImageConvert.UNKNOWNToRAW(buffer, toMorphoColorSpace(colorSpace), rotation, false)
            ?.let { MicImage(it) }

    /** Decodes an encoded image into a grey SDK image. */
    @JvmStatic
    fun convertUnknownToRTRAW(buffer: ByteArray): Image? =
        convertUnknownToRTRAW(buffer, ColorSpace.Y8, RotationType.LI_R_AUTO)
}
