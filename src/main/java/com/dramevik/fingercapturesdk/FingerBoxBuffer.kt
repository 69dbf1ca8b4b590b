/*
 * Accumulates finger boxes and hands them out in batches, emptying itself on each drain.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.FingerBox

class FingerBoxBuffer {
    private var fingerBoxes = ArrayList<FingerBox>()

    fun drainFingerBoxes(): List<FingerBox> {
        // The list is copied before clearing so that the returned list is not emptied as well.
        val copy = fingerBoxes.toList()
        fingerBoxes.clear()
        return copy
    }

    fun addFingerBox(fingerBox: FingerBox) {
        fingerBoxes.add(fingerBox)
    }

    fun clear() {
        fingerBoxes.clear()
    }
}
