/*
 * Registers a fixed set of engine callbacks with the controller for the latent use case, and every
 * callback shares one controller and one listener. The controller arrives later through setMsc.
 * Each callback is registered under the code of its own event type.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase

internal class LatentCallbackRegistrar(
    callbackAggregator: CaptureEventListener,
    useCase: UseCase,
) : CaptureDoneListener {
    /**
     * setMsc must run before registerCallbacks, or this lateinit access throws.
     */
    private lateinit var msc: MscController

    private val aggregator: CaptureEventListener = callbackAggregator

    private val useCase: UseCase = useCase

    override fun registerCallbacks() {
        // Only a LatentUseCase registers anything; any other use case leaves the controller
        // without these seven callbacks.
        when (useCase) {
            is LatentUseCase -> {
                dispatchCallback(FingerCapturedListener(msc, aggregator))
                dispatchCallback(FingerCapturedEndListener(aggregator))
                dispatchCallback(CaptureDistanceCallback(msc, aggregator))
                dispatchCallback(TimeoutCallback(msc, aggregator))
                dispatchCallback(TrackingCaptureTask(msc, aggregator))
                dispatchCallback(TrackingEndCaptureTask(aggregator))
                dispatchCallback(HandCapturedCallback(msc, aggregator))
            }
        }
    }

    fun setMsc(mscWrapper: MscController) {
        msc = mscWrapper
    }

    /**
     * The key comes from the callback itself, so the event each one handles is fixed by the type
     * it passed to MscCallbackBase.
     */
    private fun dispatchCallback(callback: MscCallbackBase) {
        msc.setCallback(callback.getType().code, callback)
    }
}
