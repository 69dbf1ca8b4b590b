package com.dramevik.facecapturesdk

/**
 * A timeout ends the capture through onTimeout on the aggregator.
 */
class TimeoutTask(private val aggregator: CaptureListener2) : TypedCallback(CaptureEventCode.TIMEOUT) {
    override fun Callback() {
        aggregator.onTimeout()
    }
}
