package com.dramevik.facecapturesdk

/**
 * On a prepare timeout the aggregator is told the passive video preparation has finished.
 */
class PrepareTimeoutTask(private val aggregator: CaptureListener2) : TypedCallback(CaptureEventCode.PREPARE_TIMEOUT) {
    override fun Callback() {
        aggregator.onPassiveVideoPreparationFinished()
    }
}
