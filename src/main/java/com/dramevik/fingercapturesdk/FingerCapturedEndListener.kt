package com.dramevik.fingercapturesdk

internal class FingerCapturedEndListener(private val aggregator: CaptureEventListener) : MscCallbackBase(
    FingerEvent.FINGER_CAPTURED_END
) {
    /**
     * The end of finger capture is forwarded to the aggregator as onFingerCaptureEnd.
     */
    override fun Callback() {
        getType().name
        aggregator.onFingerCaptureEnd()
    }
}
