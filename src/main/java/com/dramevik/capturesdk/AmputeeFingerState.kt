/*
 * Holds a hand, its amputee fingers and the fingers selected for it.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Finger
import com.dramevik.smartsdk.capture.msc.data.finger.Hand

class AmputeeFingerState(val hand: Hand, val amputeeFingers: AmputeeFingers) {
    /**
     * Duplicate selections are ignored, and iteration follows first-selection order.
     */
    val selectedFingers: LinkedHashSet<Finger> = LinkedHashSet()
}
