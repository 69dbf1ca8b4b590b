package com.dramevik.capture.document

internal fun AsyncAction.onNewSettingsAction(settings: AdjudicationSettings) {
    // Builds the timer from the swap-document timeout, wired to onCaptureDelayFinished.
    timer = FinishTimer(
        timeout = settings.swapDocumentTimeout,
        releaseVideo = ::onCaptureDelayFinished
    )
}
