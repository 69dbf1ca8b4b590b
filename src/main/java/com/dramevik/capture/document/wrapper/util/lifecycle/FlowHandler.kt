/*
 * Adapts a CaptureFlow to the CaptureEngine calls so that either the caller or an Android
 * Lifecycle drives it. Given a Lifecycle, the handler registers itself as an observer when
 * constructed, maps resume, pause and destroy to start, stop and destroy, and ignores the direct
 * calls. Without one, only the direct calls reach the flow.
 */
package com.dramevik.capture.document.wrapper.util.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dramevik.capture.document.CaptureEngine
import com.dramevik.capture.document.CaptureFlow

internal class FlowHandler(
    private val captureFlow: CaptureFlow,
    private val lifecycle: Lifecycle?,
) : CaptureEngine, DefaultLifecycleObserver {
    init {
        lifecycle?.addObserver(this)
    }

    override fun start() = runIfLifecycleAbsent {
        captureFlow.start()
    }

    override fun stop() = runIfLifecycleAbsent {
        captureFlow.stop()
    }

    override fun destroy() = runIfLifecycleAbsent {
        captureFlow.destroy()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        captureFlow.destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        captureFlow.stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        captureFlow.start()
    }

    // When a lifecycle is attached, the flow is driven by its callbacks instead.
    private fun runIfLifecycleAbsent(action: () -> Unit) {
        if (lifecycle == null) {
            action()
        }
    }
}
