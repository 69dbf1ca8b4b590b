/*
 * Wraps a hand and its amputee fingers, and builds one AmputeeFingerState from them at
 * construction.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Hand

internal class AmputeeFingerState2(val hand: Hand, val amputeeFingers: AmputeeFingers) {
    val fingerInfo = AmputeeFingerState(hand, amputeeFingers)
}
