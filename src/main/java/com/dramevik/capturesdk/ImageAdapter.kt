/*
 * Converts between the SDK's image and color-space types and those of the image-conversion
 * library. createImage builds a conversion-library image and wraps it in MicImage, wrapImage wraps
 * an existing one, and unwrapImage gets it back. The two color-space functions map the same ten
 * constants one-to-one in opposite directions, so each needs a new branch whenever either enum
 * gains a constant.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage
import morpho.rt.imageconvert.ColorSpace as MicColorSpace
import morpho.rt.imageconvert.Image as ConvertImage

/**
 * The conversion constructor takes resolution before pitch, the reverse of this function's
 * parameter order.
 */
fun createImage(colorSpace: ColorSpace, widthPx: Int, heightPx: Int, pitch: Int, amountDpi: Float): Image {
  return MicImage(
    ConvertImage(
      toMorphoColorSpace(colorSpace),
      widthPx,
      heightPx,
      amountDpi,
      pitch
    )
  )
}

fun wrapImage(image: ConvertImage): Image {
  return MicImage(image)

}

/**
 * Only a MicImage holds a conversion-library image; any other Image implementation throws
 * IllegalArgumentException instead of being converted.
 */
fun unwrapImage(image: Image): ConvertImage {
  return if (image is MicImage) {
    image.micImage()
  } else {
    throw IllegalArgumentException("Given image is not MorphoImageConvert compatible")
  }
}

fun toSdkColorSpace(colorSpace: MicColorSpace): ColorSpace = when (colorSpace) {
  MicColorSpace.A8Y8 -> ColorSpace.A8Y8
  MicColorSpace.AYUV444 -> ColorSpace.AYUV444
  MicColorSpace.BGR24 -> ColorSpace.BGR24
  MicColorSpace.Y16LE -> ColorSpace.Y16LE
  MicColorSpace.Y8 -> ColorSpace.Y8
  MicColorSpace.NV12 -> ColorSpace.NV12
  MicColorSpace.NV21 -> ColorSpace.NV21
  MicColorSpace.RGB24 -> ColorSpace.RGB24
  MicColorSpace.RGBA32 -> ColorSpace.RGBA32
  MicColorSpace.YUV444 -> ColorSpace.YUV444
}

fun toMorphoColorSpace(colorSpace: ColorSpace): MicColorSpace = when (colorSpace) {
  ColorSpace.A8Y8 -> MicColorSpace.A8Y8
  ColorSpace.AYUV444 -> MicColorSpace.AYUV444
  ColorSpace.BGR24 -> MicColorSpace.BGR24
  ColorSpace.Y16LE -> MicColorSpace.Y16LE
  ColorSpace.Y8 -> MicColorSpace.Y8
  ColorSpace.NV12 -> MicColorSpace.NV12
  ColorSpace.NV21 -> MicColorSpace.NV21
  ColorSpace.RGB24 -> MicColorSpace.RGB24
  ColorSpace.RGBA32 -> MicColorSpace.RGBA32
  ColorSpace.YUV444 -> MicColorSpace.YUV444
}
