package com.dramevik.smartsdk.capture.msc.data.finger

/**
 * Class that contains the missing fingers.
 * It can be edited whenever is needed by the library that uses the SDK.
 *
 */
class AmputeeFingers {

    /**
     * Insertion-ordered set: a finger added twice, by equals, is kept once at its first position,
     * and getMissingFingers returns a separate list in that order.
     */
    private val fingers = LinkedHashSet<Finger>()

    /**
     * Add the fingers that are missing to this object
     *
     * @param finger Missing finger
     */
    fun addMissingFinger(finger: Finger) {
        this.fingers.add(finger)
    }

    /**
     * Clear the fingers that are missing
     *
     */
    fun clearMissingFingers() {
        fingers.clear()
    }

    /**
     * Get a list of the missing fingers
     *
     */
    fun getMissingFingers(): List<Finger> = fingers.toList()
}
