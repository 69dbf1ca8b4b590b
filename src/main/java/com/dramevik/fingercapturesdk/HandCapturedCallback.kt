/*
 * On the HAND_CAPTURED event, reads one string parameter from the controller and passes it to the
 * listener as capture info.
 */
package com.dramevik.fingercapturesdk

class HandCapturedCallback(
    private val msc: MscController,
    private val aggregator: CaptureEventListener,
) : MscCallbackBase(FingerEvent.HAND_CAPTURED) {
    override fun Callback() {
        // The event name is read without being used
        getType().name
        val message = msc.getStringParam(204825)
        // A null parameter sends nothing.
        if (message != null) {
            aggregator.onCaptureInfo(message)
        }
    }
}
