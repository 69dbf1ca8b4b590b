/*
 * Callable action that first resets the capture and then stops capturing on the controller.
 */
package com.dramevik.capture.document

internal class RestartCaptureAction(
    private val wrapper: PreviewController
) : Function0<Unit> {
    override fun invoke() {
        wrapper.resetCapture()
        wrapper.stopCapturing()
    }
}
