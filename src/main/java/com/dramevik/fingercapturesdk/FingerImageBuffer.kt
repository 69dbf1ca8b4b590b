package com.dramevik.fingercapturesdk

internal class FingerImageBuffer() {
    private val fingerBoxes = mutableListOf<FingerImage>()

    /**
     * Returns a copy and empties the buffer, so each image is handed out once.
     */
    fun drainFingerBoxes(): List<FingerImage> {
        val result = fingerBoxes.toList()
        fingerBoxes.clear()
        return result
    }

    fun addFingerBox(fingerImage: FingerImage) {
        fingerBoxes.add(fingerImage)
    }

    fun clear() {
        fingerBoxes.clear()
    }
}
