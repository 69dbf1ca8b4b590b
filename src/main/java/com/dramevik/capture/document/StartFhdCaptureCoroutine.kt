/*
 * Restarts the preview after reconfiguring the camera. It ends any running capture, reinitializes
 * the camera configuration, then starts the preview.
 */
package com.dramevik.capture.document

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class StartFhdCaptureCoroutine(
    private val wrapper: PreviewController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A reset is needed only while capturing, but stopCapturing runs in every state.
        if (wrapper.state == CaptureState.CAPTURING) {
            wrapper.resetCapture()
        }
        wrapper.stopCapturing()
        wrapper.engineWrapper.initCameraConfig()
        val coroutineContext = wrapper.scope.coroutineContext
        // startPreview runs in the controller's own scope context rather than the caller's, and
        // this block suspends until it finishes.
        withContext(coroutineContext) {
            wrapper.startPreview()
        }
    }
}
