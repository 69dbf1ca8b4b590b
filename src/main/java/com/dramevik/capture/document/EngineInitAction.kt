/*
 * Callable action that sets up the engine, switches the controller to IDLE, and initializes the
 * preview with an empty list.
 */
package com.dramevik.capture.document

internal class EngineInitAction(
    private val wrapper: PreviewController
) : Function0<Unit> {
    override fun invoke() {
        // The CREATED check means that once the state has moved on, any later call does nothing.
        if (wrapper.state == CaptureState.CREATED) {
            wrapper.engineWrapper.setUpEngine()
            wrapper.setState(CaptureState.IDLE)
            wrapper.preview.initialize(wrapper.mscEngine, listOf())
        }
    }
}
