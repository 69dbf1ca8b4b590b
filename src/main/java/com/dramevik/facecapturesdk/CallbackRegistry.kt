/*
 * Registers a fixed set of typed callbacks with the MscWrapper. Each callback is registered under
 * the code of its own event type. They are wired to the shared listener, the preview handler, the
 * result listener and the movement detector given to the constructor. setMscWrapper must be called
 * before registerCallbacks.
 */
package com.dramevik.facecapturesdk

internal class CallbackRegistry(
    private val callbackAggregator: CaptureListener2,
    private val passiveVideoCallbackDataHandler: PreviewCallback,
    private val livenessActiveDataHandler: ResultListener,
    private val faceMovementDetector: FaceMovementDetector
) : Stoppable {

    // Set through setMscWrapper before the callbacks are registered.
    private lateinit var mscWrapper: MscWrapper

    override fun registerCallbacks() {
        registerCallback(TimeoutTask(callbackAggregator))
        registerCallback(PrepareTimeoutTask(callbackAggregator))
        registerCallback(PassiveVideoTask(passiveVideoCallbackDataHandler, mscWrapper))
        registerCallback(LivenessActiveTask(livenessActiveDataHandler, faceMovementDetector, mscWrapper))
        registerCallback(FaceMovedHandler(callbackAggregator, mscWrapper))

        registerCallback(BioImageCallback(callbackAggregator, mscWrapper))
        registerCallback(AnalyticsFlushTask(callbackAggregator, mscWrapper))
        registerCallback(FaceInfoCallback(callbackAggregator, mscWrapper))

        registerCallback(PreviewImageCallback(callbackAggregator, mscWrapper))
    }

    /**
     * The key is taken from the callback's own type, so a callback cannot be registered under
     * another event's code.
     */
    private fun registerCallback(callback: TypedCallback) = mscWrapper.registerCallback(callback.type.code, callback)

    fun setMscWrapper(mscWrapper: MscWrapper) {
        this.mscWrapper = mscWrapper
    }
}
