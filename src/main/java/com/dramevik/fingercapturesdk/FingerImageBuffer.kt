/*
 * Holds captured finger images until they are drained; draining returns them in insertion order
 * and empties the buffer, so each image is returned only once.
 */
package com.dramevik.fingercapturesdk

internal class FingerImageBuffer() {
    private val fingerImages = mutableListOf<FingerImage>()

    fun drainFingerImages(): List<FingerImage> {
        val result = fingerImages.toList()
        fingerImages.clear()
        return result
    }

    fun addFingerImage(fingerImage: FingerImage) {
        fingerImages.add(fingerImage)
    }

    fun clear() {
        fingerImages.clear()
    }
}
