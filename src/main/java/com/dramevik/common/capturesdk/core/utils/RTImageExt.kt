package com.dramevik.common.capturesdk.core.utils

import java.io.File
import morpho.rt.imageconvert.ColorSpace
import morpho.rt.imageconvert.Image
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.rt.imageconvert.SamplingAlgoType
import morpho.urt.msc.models.RTImage

/** Writes the bytes to the file, replacing what it held. */
fun File.dump(bytes: ByteArray) {
    writeBytes(bytes)
}

/** The engine's frame as a JPEG of the given quality (0 to 100). */
fun RTImage.rawToJPEG(compression: Int): ByteArray =
    MorphoImageConvert.RAWToJPG(toConvertImage(), compression)

/** The engine's frame scaled to the given width, keeping its aspect, as a JPEG. */
fun RTImage.resizeAndCompressToJPEG(width: Int, compression: Int): ByteArray {
    val height = (this.height.toLong() * width / this.width).toInt()
    val resized = MorphoImageConvert.DoResize(toConvertImage(), width, height, SamplingAlgoType.LI_SAT_BILINEAR)
    return MorphoImageConvert.RAWToJPG(resized, compression)
}

private fun RTImage.toConvertImage(): Image =
    Image(ColorSpace.values()[colorSpace], width, height, resolutionDPI, stride).apply { setBuffer(data.data) }
