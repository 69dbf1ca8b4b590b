/*
 * Hosts the face capture UI inside a FrameLayout and builds the capture pipeline when setUp is
 * called. setUp checks the manifest, initializes analytics, finds a CaptureView in the hosting
 * activity's layout, then has a CaptureComponentFactory create a UI manager, video recorder and
 * callback aggregator. It wires these into a capture handler and stores it wrapped in a
 * FlowHandler tied to the optional lifecycle. start, cancel and destroy forward to that wrapper
 * and do nothing until setUp has finished.
 */
package com.dramevik.capture.face.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dramevik.capture.face.wrapper.analytics.AnalyticsSettings
import com.dramevik.capture.face.wrapper.utils.lifecycle.FlowHandler
import com.dramevik.facecapturesdk.CaptureComponentFactory
import com.dramevik.facecapturesdk.CaptureController
import com.dramevik.facecapturesdk.CaptureViewHolder
import com.dramevik.facecapturesdk.FaceCaptureUiManager
import com.dramevik.facecapturesdk.ManifestSecurityChecker
import com.dramevik.facecapturesdk.flatten
import com.dramevik.smartsdk.preview.CaptureView

class FaceCaptureView : FrameLayout, FaceCapture {
    /**
     * Inflated in every constructor, so it exists before setUp hands its sceneView to the UI
     * manager.
     */
    private val binding: CaptureViewHolder

    /**
     * Assigned only as the last step of setUp; if any earlier step throws, it stays uninitialized.
     */
    private lateinit var flow: CaptureController

    constructor(context: Context) : super(context) {
        binding = CaptureViewHolder.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CaptureViewHolder.inflate(LayoutInflater.from(context), this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = CaptureViewHolder.inflate(LayoutInflater.from(context), this)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun setUp(useCase: UseCase, lifecycle: Lifecycle?, settings: UISettings?) {
        // Runs before any component is built, so if it throws, flow is never assigned.
        ManifestSecurityChecker.verify(context)

        initializeAnalytics(context)
        // Needs the view's context to be an Activity whose content tree already holds a
        // CaptureView; otherwise setUp throws here.
        val previewComponent = findPreviewComponent()

        val componentFactory = CaptureComponentFactory(context)

        val uiManager = FaceCaptureUiManager(settings, binding.sceneView)

        // The aggregator, msc and capture handler are all given these same recorder and aggregator
        // instances rather than separate ones.
        val videoRecorderWrapper = componentFactory.createVideoRecorder()
        val aggregator = componentFactory.createCallbackAggregator(
            uiManager = uiManager,
            useCase = useCase,
            videoRecorder = videoRecorderWrapper,
        )

        flow =
            componentFactory.run {
                createCaptureHandler(
                    useCase = useCase,
                    msc = createMsc(
                        aggregator = aggregator,
                        pluginLoaderProvider = componentFactory.createPluginLoaderProvider(
                            useCase,
                        ),
                        captureView = previewComponent,
                    ),
                    uiManager = uiManager,
                    callbackAggregator = aggregator,
                    videoRecorder = videoRecorderWrapper,
                )
            }.let { captureUseCase ->
                FlowHandler(
                    captureFlow = captureUseCase,
                    lifecycle = lifecycle,
                )
            }
    }

    override fun start() = whenFlowInitialized {
        flow.start()
    }

    override fun cancel() = whenFlowInitialized {
        flow.cancel()
    }

    override fun destroy() = whenFlowInitialized {
        flow.destroy()
    }

    /**
     * The cast throws ClassCastException for a non-Activity context such as a ContextWrapper, and
     * that is rethrown as IllegalArgumentException.
     */
    private fun activityFromContext(context: Context): Activity {
        try {
            return context as Activity
        } catch (e: Exception) {
            throw IllegalArgumentException("Context passed to SDK does not belong to Activity")
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun initializeAnalytics(context: Context) {
        AnalyticsSettings.initializeAnalytics(context)
    }

    /**
     * The !! throws NullPointerException if the activity has no view with android.R.id.content.
     */
    private fun getRootViewOfActivity(activity: Activity): View = activity.window.decorView.findViewById<View>(android.R.id.content)!!

    /**
     * Takes the first CaptureView among the views flatten returns from the content root;
     * checkNotNull throws IllegalStateException when there is none.
     */
    private fun findPreviewComponent(): CaptureView =
        activityFromContext(context)
            .let(::getRootViewOfActivity)
            .flatten()
            .filterIsInstance<CaptureView>()
            .firstOrNull()
            .let { checkNotNull(it) { "There is no CaptureView added to the layout." } }

    private fun whenFlowInitialized(action: () -> Unit) {
        if (::flow.isInitialized) {
            action()
        }
    }
}
