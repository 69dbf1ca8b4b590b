/*
 * Passes each capture feedback to the UI manager and to the client's feedback listener, then
 * refreshes the last-move time on the face movement detector.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import kotlinx.coroutines.launch

internal class FeedbackCallback(private val callbackDataHandler: CallbackAggregator) : (CaptureFeedback) -> Unit {
    override fun invoke(captureFeedback: CaptureFeedback) {
        callbackDataHandler.uiManager.updateFeedback(captureFeedback)
        // The listener call is launched on the aggregator's scope, so it can run after
        // updateLastMoveTime, and invoke returns without waiting for it.
        callbackDataHandler.scope.launch {
            callbackDataHandler.listener.captureFeedbackListener.onFeedback(captureFeedback)
        }
        callbackDataHandler.faceMovementDetector.updateLastMoveTime()
    }
}
