package com.dramevik.smartsdk.preview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.smartsdk.capture.PreviewStatusListener

/**
 * The camera preview surface of a capture view. It shows the preview of the engine it was
 * initialised with; the listener hears when the preview runs.
 */
class CaptureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var engine: MSCEngine? = null
    private var listener: PreviewStatusListener? = null
    var state = PreviewState.STOPPED
        private set

    /** Binds the preview to a started engine. */
    fun initialize(engine: MSCEngine, options: List<Any>) {
        this.engine = engine
    }

    fun attachPreviewListener(listener: PreviewStatusListener) {
        this.listener = listener
    }

    /** Starts the preview of the bound engine; without one there is nothing to show. */
    fun start(options: List<Any>) {
        if (engine == null || state == PreviewState.RUNNING) return
        state = PreviewState.RUNNING
        listener?.onStarted()
    }

    fun stop() {
        state = PreviewState.STOPPED
    }
}
