/*
 * Gathers the eight listeners of a capture use case into one CaptureListeners; they are passed by
 * position, so their order must match that constructor.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureUseCase

fun createListeners(useCase: CaptureUseCase): CaptureListeners {
    return CaptureListeners(
        useCase.captureStateListener,
        useCase.feedbackListener,
        useCase.trackingListener,
        useCase.documentImageListener,
        useCase.mrzListener,
        useCase.usdlListener,
        useCase.remoteListener,
        useCase.timeoutListener
    )
}
