package com.dramevik.capture.document

internal class EngineInitAction(
    private val wrapper: PreviewController
) : Function0<Unit> {
    override fun invoke() {
        // Acts only in state 1 and moves to 2 after engine setup, so an immediate repeat call does
        // nothing.
        if (wrapper.state == 1) {
            wrapper.engineWrapper.setUpEngine()
            wrapper.setState(2)
            wrapper.preview.initialize(wrapper.mscEngine, listOf())
        }
    }
}
