/*
 * Turns a tracking callback into a FingerBox for the listener. It reads position, size,
 * orientation and preview size as integer parameters from the controller.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.FingerBox

internal class TrackingCaptureTask(
    private val msc: MscController,
    private val aggregator: CaptureEventListener
) : MscCallbackBase(FingerEvent.TRACKING) {

    override fun Callback() {
        getType().name
        val x = msc.getIntParam(204802)
        val y = msc.getIntParam(204803)
        val width = msc.getIntParam(204804)
        val height = msc.getIntParam(204805)
        val orientation = msc.getIntParam(204806)
        val previewWidth = msc.getIntParam(198152)
        val previewHeight = msc.getIntParam(198153)

        // If any parameter is null, no box is sent. Otherwise, for example, a centre of (100, 60)
        // with size 41x20 gives a corner of (80, 50), because integer division drops the odd half.
        if (allNonNull(x, y, width, height, orientation, previewHeight, previewWidth)) {
            // The reported position is the box centre; FingerBox takes the top-left corner.
            val fb = FingerBox(
                x!! - width!! / 2,
                y!! - height!! / 2,
                width,
                height,
                previewWidth!!,
                previewHeight!!,
                orientation!!
            )
            aggregator.onFingerBox(fb)
        }
    }
}
