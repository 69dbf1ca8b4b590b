/*
 * Adapts a FaceCaptureControl to CaptureController and decides who drives it. When a lifecycle is
 * given, the handler observes it from construction, so resume starts the flow, pause cancels it
 * and destroy releases it. Otherwise the caller's start, cancel and destroy reach the flow
 * directly.
 */
package com.dramevik.capture.face.wrapper.utils.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.facecapturesdk.CaptureController
import com.dramevik.facecapturesdk.FaceCaptureControl

internal class FlowHandler(
    private val captureFlow: FaceCaptureControl,
    private val lifecycle: Lifecycle?
) : CaptureController, DefaultLifecycleObserver {
    init {
        lifecycle?.addObserver(this)
    }

    // Manual calls are only forwarded when no lifecycle drives the flow
    private fun runWithoutLifecycle(action: () -> Unit) {
        if(lifecycle == null) {
            action()
        }
    }

    override fun start() = runWithoutLifecycle { captureFlow.start() }

    override fun cancel() = runWithoutLifecycle { captureFlow.cancel() }

    override fun destroy() = runWithoutLifecycle { captureFlow.destroy() }


    override fun onResume(owner: LifecycleOwner) {
        captureFlow.start()
    }

    /**
     * Pausing cancels rather than suspends, so the next resume begins a fresh start.
     */
    override fun onPause(owner: LifecycleOwner) {
        captureFlow.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        captureFlow.destroy()
    }
}
