/*
 * Routes start, cancel and destroy to a CaptureControl either by hand or from an Android
 * lifecycle, never both. With a lifecycle, the handler observes it from construction and maps
 * resume, pause and destroy to start, cancel and destroy, while manual calls are ignored. With a
 * null lifecycle, manual calls pass straight through and no lifecycle callbacks arrive, because
 * nothing registered the observer.
 */
package com.dramevik.capture.finger.wrapper.utils.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.fingercapturesdk.CaptureControl
import com.dramevik.fingercapturesdk.FingerControl

internal class FlowHandler(
    private val captureFlow: CaptureControl,
    private val lifecycle: Lifecycle?
) : FingerControl, DefaultLifecycleObserver {

    init {
        lifecycle?.addObserver(this)
    }

    // manual control is only allowed when no lifecycle drives the flow
    private fun runWithoutLifecycle(action: () -> Unit) {
        if (lifecycle == null) {
            action()
        }
    }

    override fun cancel() = runWithoutLifecycle { captureFlow.cancel() }

    override fun destroy() = runWithoutLifecycle { captureFlow.destroy() }

    override fun onDestroy(owner: LifecycleOwner) {
        captureFlow.destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        captureFlow.cancel()
    }

    override fun onResume(owner: LifecycleOwner) {
        captureFlow.start()
    }

    override fun start() = runWithoutLifecycle { captureFlow.start() }

}
