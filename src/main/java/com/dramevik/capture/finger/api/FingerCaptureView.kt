/*
 * A FrameLayout that inflates its capture layout in every constructor and builds a finger capture
 * pipeline on setUp. setUp finds a CaptureView elsewhere in the hosting activity and creates a UI
 * manager, a callback aggregator and an MSC controller. These feed a CaptureHandler, which is
 * wrapped with the optional lifecycle in a FlowHandler. start, cancel and destroy only forward to
 * that wrapper, so setUp must run before any of them.
 */
package com.dramevik.capture.finger.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dramevik.capture.finger.wrapper.utils.lifecycle.FlowHandler
import com.dramevik.fingercapturesdk.CallbackAggregator
import com.dramevik.fingercapturesdk.CaptureHandler
import com.dramevik.fingercapturesdk.CaptureViewBinding
import com.dramevik.fingercapturesdk.FingerCaptureUiManager
import com.dramevik.fingercapturesdk.FingerControl
import com.dramevik.fingercapturesdk.CaptureSdkFactory
import com.dramevik.fingercapturesdk.Placeholder
import com.dramevik.smartsdk.preview.CaptureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FingerCaptureView : FrameLayout, FingerCapture {
    /**
     * Assigned only in setUp; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var flow: FingerControl
    private val binding: CaptureViewBinding

    constructor(context: Context) : super(context) {
        binding = CaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = CaptureViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The cast succeeds only when the context is itself an Activity instance; the
     * ClassCastException is rethrown as IllegalArgumentException.
     */
    private fun Context.activityFromContext(): Activity =
        try {
            this as Activity
        } catch (e: Exception) {
            throw IllegalArgumentException("Context passed to SDK does not belong to Activity")
        }

    private fun Activity.getRootViewOfActivity(): View =
        window.decorView.findViewById<View>(android.R.id.content)!!

    private fun findPreviewComponent(): CaptureView {
        val rootView = context
            .activityFromContext()
            .getRootViewOfActivity()
        // Breadth-first walk collecting every view of the activity
        val views = ArrayList<View>()
        // Taking from index 0 makes this a FIFO queue, so views are collected level by level from
        // the content root.
        val queue = ArrayList<View>()
        queue.add(rootView)
        while (queue.isNotEmpty()) {
            val view = queue.removeAt(0)
            views.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    queue.add(view.getChildAt(i))
                }
            }
        }
        // find returns the first match in breadth-first order, so a CaptureView two levels deep
        // wins over one three levels deep. If no view matches, the method throws instead of
        // returning null.
        return views
            .find { view -> view is CaptureView }
            as? CaptureView
            ?: throw IllegalStateException("There is no CaptureView added to the layout.")
    }

    override fun cancel() {
        flow.cancel()
    }

    override fun destroy() {
        flow.destroy()
    }

    override fun start() {
        flow.start()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun setUp(useCase: UseCase, lifecycle: Lifecycle?, settings: UISettings?) {

        val factory = CaptureSdkFactory(context)
        val previewComponent = findPreviewComponent()
        val captureLogger = factory.createAnalyticsLogger()
        val uiManager = FingerCaptureUiManager(settings, binding.sceneView, Placeholder())
        // One aggregator is shared by the MSC controller and the capture handler, so both report
        // through the same UI manager, logger and listeners on the main scope.
        val fingerCallbackAggregate = CallbackAggregator(
            uiManager, captureLogger,
            (useCase as LatentUseCase).listeners,
            CoroutineScope(Dispatchers.Main)
        )
        val msc = factory.createMscController(
            aggregator = fingerCallbackAggregate,
            pluginLoaderProvider = factory.createPluginLoaderProvider(),
            useCase = useCase,
            preview = previewComponent
        )

        // The handler gets a separate IO scope and a separate Main scope, together with the pieces
        // built above.
        val captureHandler = CaptureHandler(
            ioScope = CoroutineScope(Dispatchers.IO),
            uiScope = CoroutineScope(Dispatchers.Main),
            useCase = useCase,
            aggregator = fingerCallbackAggregate,
            msc = msc,
            ui = uiManager,
            captureLogger = captureLogger
        )
        // A repeated setUp replaces the wrapper; the earlier one is not destroyed here.
        flow = FlowHandler(captureFlow = captureHandler, lifecycle = lifecycle)

    }
}
