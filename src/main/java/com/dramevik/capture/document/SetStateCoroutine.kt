/*
 * Suspending block that ignores its scope and tells the listener the capture is ready, passing the
 * controller itself.
 */
package com.dramevik.capture.document

import kotlinx.coroutines.CoroutineScope

internal class SetStateCoroutine(
    private val wrapper: PreviewController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        wrapper.callbackAggregator.onCaptureReady(wrapper)
    }
}
