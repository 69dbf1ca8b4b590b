package com.dramevik.fingercapturesdk

internal class TrackingEndCaptureTask(
    private val aggregator: CaptureEventListener
) : MscCallbackBase(FingerEvent.TRACKING_END) {

    /**
     * The end of tracking reaches the listener as onTrackingEnd.
     */
    override fun Callback() {
        getType().name
        aggregator.onTrackingEnd()
    }
}
