/*
 * Remote capture use case and the only kind setUp accepts; it always turns recording on.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.remote.SessionInfo
import com.dramevik.capture.document.CaptureListeners

/**
 * Listeners not passed here keep their CaptureUseCase defaults.
 */
class RemoteUseCase(
    feedbackListener: FeedbackListener,
    remoteListener: RemoteListener,
    val sessionInfo: SessionInfo,
    timeoutListener: CaptureTimeoutListener = CaptureListeners.captureTimeoutListener
    ): CaptureUseCase(
        recordable = true,
        feedbackListener = feedbackListener,
        remoteListener = remoteListener,
        timeoutListener = timeoutListener
    )
