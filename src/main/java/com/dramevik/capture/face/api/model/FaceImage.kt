package com.dramevik.capture.face.api.model

/**
 * Class used to transfer face image.
 * @param width      Image width
 * @param height     Image height
 * @param image      Image bytes
 */
data class FaceImage(
    val width: Int,
    val height: Int,
    val image: ByteArray
) {

    /**
     * Compares image bytes by content, so separate arrays with identical size and bytes count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FaceImage
        if (width != other.width) return false
        if (height != other.height) return false
        return image.contentEquals(other.image)
    }

    /**
     * Combines width, height and byte content, matching equals, so equal images share a hash.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + image.contentHashCode()
        return result
    }

}
