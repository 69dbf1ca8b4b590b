package com.jalravik.mph_bio_sdk.android.sdk.utils.image

import com.dramevik.capturesdk.createImage
import com.dramevik.capturesdk.toMorphoColorSpace
import com.dramevik.capturesdk.unwrapImage
import com.dramevik.capturesdk.wrapImage
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.rt.imageconvert.RotationType

/**
 * Turns the engine's raw images and encoded pictures into the SDK's images, through the image
 * conversion library.
 */
object ImageUtils {

    /** The SDK colour space of an engine colour-space code; an unknown code throws. */
    @JvmStatic
    fun getColorSpace(code: Int): ColorSpace =
        ColorSpace.fromCode(code) ?: throw IllegalArgumentException("Unknown colour space $code")

    /** Copies an engine raw buffer into a converted image of the same colour space, size and resolution. */
    @JvmStatic
    fun RAWToRAW(data: ByteArray, colorSpace: Int, width: Int, height: Int, stride: Int, resolutionDPI: Float): Image {
        val sdkColorSpace = getColorSpace(colorSpace)
        val raw = createImage(sdkColorSpace, width, height, stride, resolutionDPI)
        raw.setBuffer(data)
        return wrapImage(MorphoImageConvert.RAWToRAW(unwrapImage(raw), toMorphoColorSpace(sdkColorSpace)))
    }

    /** Encodes an engine raw buffer of the given colour space, size and resolution as a full-quality JPEG. */
    @JvmStatic
    fun convertRAWToJPEG(colorSpace: ColorSpace, width: Int, height: Int, stride: Int, resolutionDPI: Float, data: ByteArray): ByteArray {
        val raw = createImage(colorSpace, width, height, stride, resolutionDPI)
        raw.setBuffer(data)
        return MorphoImageConvert.RAWToJPG(unwrapImage(raw), 100)
    }

    /** Decodes an encoded picture (JPEG, PNG, ...) into an 8-bit grey raw image. */
    @JvmStatic
    fun convertUnknownToRTRAW(buffer: ByteArray): Image =
        wrapImage(
            MorphoImageConvert.UNKNOWNToRAW(
                buffer, morpho.rt.imageconvert.ColorSpace.Y8, RotationType.LI_R_NONE, false
            )
        )

    /** Decodes an encoded picture into a raw image of the given colour space and rotation. */
    @JvmStatic
    fun convertUnknownToRTRAW(buffer: ByteArray, colorSpace: ColorSpace, rotation: RotationType): Image =
        wrapImage(MorphoImageConvert.UNKNOWNToRAW(buffer, toMorphoColorSpace(colorSpace), rotation, false))
}
