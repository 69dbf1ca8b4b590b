/*
 * Holds one captured frame's pixel bytes together with their stride, size, color space, resolution
 * and optional metadata. It overrides the data-class equality, hashing and text output so that the
 * byte array is compared, hashed and printed by content.
 */
package com.dramevik.facecapturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace

data class FrameImage(
  val data : ByteArray,
  val stride : Int,
  val width : Int,
  val height : Int,
  val colorSpace: ColorSpace,
  val resolution: Float,
  val metadata: ImageMetadata?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FrameImage

    // Arrays use reference equality by default. contentEquals compares the bytes instead, so two
    // frames with identical pixels and fields are equal.
    if (!data.contentEquals(other.data)) return false
    if (stride != other.stride) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (colorSpace != other.colorSpace) return false
    if (resolution != other.resolution) return false
    if (metadata != other.metadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = data.contentHashCode()
    result = 31 * result + stride
    result = 31 * result + width
    result = 31 * result + height
    result = 31 * result + colorSpace.hashCode()
    result = 31 * result + resolution.hashCode()
    // Null metadata hashes as 0, which matches equals treating two null metadata values as equal.
    result = 31 * result + (metadata?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "Image(data=${data.contentToString()}, stride=$stride, width=$width, height=$height, " +
      "colorSpace=$colorSpace, resolution=$resolution, metadata=$metadata)"
}
