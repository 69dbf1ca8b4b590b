package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import kotlinx.coroutines.launch

class FeedbackCallback(private val callbackDataHandler: CallbackAggregator) : (CaptureFeedback) -> Unit {
    /**
     * Feedback is shown on the calling thread; the listener is notified later, possibly after
     * updateLastMoveTime.
     */
    override fun invoke(captureFeedback: CaptureFeedback) {
        callbackDataHandler.uiManager.showFeedback(captureFeedback)
        callbackDataHandler.scope.launch {
            callbackDataHandler.captureFaceSDKConfiguration.captureFeedbackListener.onFeedback(captureFeedback)
        }
        callbackDataHandler.faceMovementDetector.updateLastMoveTime()
    }
}
