package com.dramevik.fingercapturesdk

class TimeoutCallback(
    private val msc: MscController,
    private val aggregator: CaptureEventListener,
) : MscCallbackBase(FingerEvent.TIMEOUT) {
    override fun Callback() {
        getType().name
        // General info is forwarded only when the engine returns a string; onTimeout is called
        // either way.
        msc.getStringParam(0x00030007)?.let {
            aggregator.onGeneralInfo(it)
        }
        aggregator.onTimeout()
    }
}
