/*
 * Handles the engine's INFO event by reading the lens position and its min and max bounds from the
 * controller. It then forwards the raw position and a too close, too far or optimal verdict to the
 * listener.
 */
package com.dramevik.fingercapturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.FingerCaptureInfo

class CaptureDistanceCallback(
    private val msc: MscController,
    private val aggregator: CaptureEventListener,
) : MscCallbackBase(FingerEvent.INFO) {
    override fun Callback() {
        // The event name is read without being used
        getType().name
        val lensPosition = msc.getNumber(LensParameter.LENS_POSITION.code)?.toFloat()
        val lensMin = msc.getNumber(LensParameter.LENS_MIN.code)?.toFloat()
        val lensMax = msc.getNumber(LensParameter.LENS_MAX.code)?.toFloat()
        // If any of the three numbers is missing, nothing is reported for this event.
        if (allNonNull(lensPosition, lensMax, lensMin)) {
            aggregator.onCurrentDistance(CurrentCaptureDistance(lensPosition!!))
            // Bounds are compared strictly, so a position equal to min or max is optimal; with min
            // 10 and max 20, a position of 25 gives TOO_FAR.
            aggregator.onDistanceFeedback(
                when {
                    lensPosition < lensMin!! -> FingerCaptureInfo.TOO_CLOSE
                    lensPosition > lensMax!! -> FingerCaptureInfo.TOO_FAR
                    else -> FingerCaptureInfo.OPTIMAL
                },
            )
        }
    }
}
