package com.dramevik.common.capturesdk.core.utils

import morpho.rt.imageconvert.ColorSpace
import morpho.rt.imageconvert.Image
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.rt.imageconvert.SamplingAlgoType
import morpho.urt.msc.models.RTImage
import kotlin.math.max
import kotlin.math.roundToInt

/** The engine's raw image as an image-conversion image (same colour space, size and pixels). */
fun RTImage.toMorphoImage(): Image =
    Image(ColorSpace.values()[colorSpace], width, height, resolutionDPI, stride).apply { setBuffer(data.data) }

/** The engine's raw image encoded as JPEG at full quality. */
fun RTImage.rawToJPEG(): ByteArray = rawToJPEG(100)

/** Scales the image down so that its longer side is at most [maxSide], then encodes it as JPEG. */
fun resizeImageAndCompressToJPEG(image: Image, maxSide: Int, quality: Int): ByteArray {
    val longer = max(image.width, image.height)
    val resized = if (longer > maxSide) {
        val scale = maxSide.toFloat() / longer
        MorphoImageConvert.DoResize(
            image, (image.width * scale).roundToInt(), (image.height * scale).roundToInt(), SamplingAlgoType.LI_SAT_BILINEAR
        )
    } else {
        image
    }
    return MorphoImageConvert.RAWToJPG(resized, quality)
}
