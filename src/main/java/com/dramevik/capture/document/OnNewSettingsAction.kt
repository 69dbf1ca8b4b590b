package com.dramevik.capture.document

internal fun AsyncAction.onNewSettingsAction(settings: AdjudicationSettings) {
    // Builds the timer from the swap-document timeout, wired to resumeCapture.
    timer = FinishTimer(
        java.util.concurrent.TimeUnit.SECONDS.toMillis(settings.swapDocumentTimeout.toLong()),
        ::resumeCapture
    )
}
