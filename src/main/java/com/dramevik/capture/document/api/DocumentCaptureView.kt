/*
 * Hosts the camera preview for document capture, and its setUp wires the capture pipeline
 * together. setUp validates the manifest and rejects any use case other than RemoteUseCase. It
 * then builds the options, result builder, tracker, remote handler, shared feedback filter,
 * callback aggregator, engine wrapper and UHD verification manager, and hands them to a
 * PreviewController over the inflated preview. That controller is wrapped in a FlowHandler tied to
 * the optional lifecycle, and start, stop and destroy forward to it, so setUp must succeed before
 * any of them is called.
 */
package com.dramevik.capture.document.api

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.dramevik.capture.document.ArgumentErrors
import com.dramevik.capture.document.CameraConfiguration
import com.dramevik.capture.document.CaptureAdditionalOptions
import com.dramevik.capture.document.CaptureEngine
import com.dramevik.capture.document.CaptureModeConfiguration
import com.dramevik.capture.document.CaptureOptions
import com.dramevik.capture.document.CaptureResultBuilder
import com.dramevik.capture.document.CaptureTimer
import com.dramevik.capture.document.CardSide
import com.dramevik.capture.document.DeviceEnvironment
import com.dramevik.capture.document.DeviceInfoProvider2
import com.dramevik.capture.document.DocumentCaptureFactory
import com.dramevik.capture.document.DocumentCaptureTracker
import com.dramevik.capture.document.DocumentCaptureViewBinding
import com.dramevik.capture.document.FeatureConfigLoader
import com.dramevik.capture.document.FeedbackFilter
import com.dramevik.capture.document.InitializationState
import com.dramevik.capture.document.LicenseInfo
import com.dramevik.capture.document.LogLevel2
import com.dramevik.capture.document.ManifestValidator
import com.dramevik.capture.document.MscCallbackRegistry
import com.dramevik.capture.document.OnOffState
import com.dramevik.capture.document.PreviewController
import com.dramevik.capture.document.ProcessingMode
import com.dramevik.capture.document.RecognitionProfile
import com.dramevik.capture.document.ScanSource
import com.dramevik.capture.document.SpeedQuality
import com.dramevik.capture.document.ToggleState2
import com.dramevik.capture.document.TorchState
import com.dramevik.capture.document.analytics.AnalyticsSettings
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.wrapper.util.lifecycle.FlowHandler
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.provider.DocumentMSCEngineProvider
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.common.capturesdk.core.utils.SamplingDataStreamFiler
import com.dramevik.smartsdk.preview.CaptureView

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DocumentCaptureView : FrameLayout, DocumentCapture, DefaultLifecycleObserver {

    private var binding: DocumentCaptureViewBinding
    private lateinit var previewController: PreviewController

    /**
     * Assigned only at the end of setUp, so calling start, stop or destroy before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flow: CaptureEngine
    /**
     * Becomes INITIALIZED only as setUp's last step, so a setUp that throws leaves it
     * NOT_INITIALIZED and a later call runs the whole setup again.
     */
    private var initialize = InitializationState.NOT_INITIALIZED

    private val captureView: CaptureView

    /**
     * Every constructor inflates the same binding into this layout, so captureView is the inflated
     * preview whichever constructor the inflater uses.
     */
    constructor(context: Context) : super(context) {
        binding = DocumentCaptureViewBinding.inflate(LayoutInflater.from(context), this)
        captureView = binding.preview
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DocumentCaptureViewBinding.inflate(LayoutInflater.from(context), this)
        captureView = binding.preview
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        binding = DocumentCaptureViewBinding.inflate(LayoutInflater.from(context), this)
        captureView = binding.preview
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun initializeAnalytics(context: Context) {
        AnalyticsSettings.initializeAnalytics(context)
    }

    @Throws(PackageManager.NameNotFoundException::class, UseCaseNotSupportedException::class, IOException::class)
    override fun setUp(useCase: CaptureUseCase, lifecycleOwner: LifecycleOwner?) {
        val lifecycle = lifecycleOwner?.lifecycle

        // Runs on every call, even after a successful setUp, so a failing manifest check throws
        // before the early return below.
        ManifestValidator.validateManifest(context)

        // A repeated setUp after success returns here and keeps the first use case and lifecycle,
        // ignoring the new arguments.
        if (initialize == InitializationState.INITIALIZED) return
        /**
         * Initialize analytics
         */
        initializeAnalytics(context)
        /**
         * Initialize SDK Factory
         */
        val factory = DocumentCaptureFactory(context)

        // Zero is rejected as well as negative values, and this check runs only after analytics
        // has been initialized and the factory created.
        if (useCase.timeout <= 0) throw ArgumentErrors.getNegativeVariableException()

        val videoRecorder = factory.createVideoRecorder(useCase)

        val captureTimer = CaptureTimer(useCase.timeout) // use case timeout configured by user

        val featureConfigLoader = FeatureConfigLoader(context)

        // The use case's uhdEnabled flag goes into the UHD information, whose shouldUhdBeTurnedOn
        // result later picks ENABLED or DISABLED for the camera.
        val uhdInformation = factory.createUhdInformation(context, useCase.uhdEnabled)

        // Only RemoteUseCase passes. When another subclass throws here, the recorder, timer,
        // loader and UHD information built above are left unused.
        if (useCase !is RemoteUseCase) {
            throw UseCaseNotSupportedException("${useCase::class.simpleName} is not supported for this provider.")
        }

        // Apart from UHD, timeout and minimum DPI, these settings are fixed: rear camera, torch
        // off, still capture on, OCR and rectification off.
        val options = CaptureOptions(
            captureConfiguration = CaptureModeConfiguration(
                app = ScanSource.DOC,
                preset = ProcessingMode.TRACK,
                subpreset = RecognitionProfile.GENERIC,
                logLevel = LogLevel2.ERROR
            ),
            camera = CameraConfiguration(
                torch = TorchState.OFF,
                cameraSide = CardSide.REAR,
                uhd = if (uhdInformation.shouldUhdBeTurnedOn()) ToggleState2.ENABLED else ToggleState2.DISABLED,
            ),
            additionalOptions = CaptureAdditionalOptions(
                timeout = useCase.timeout,
                minDPI = useCase.minDpi,
                shootStill = OnOffState.ON,
                ocr = OnOffState.OFF,
                rectification = OnOffState.OFF,
                qualityLevel = SpeedQuality.LOW_SPEED_HIGH_QUALITY,
            ),
        )

        val deviceInfoProvider = DeviceInfoProvider2(androidEnvironment = DeviceEnvironment(), context = context)
        // These files become the result builder's datFiles, and the same loader is later passed to
        // the engine wrapper as its plugin loader.
        val featureConfigFiles = featureConfigLoader.listFeatureConfigFiles().toList()

        val resultBuilder = CaptureResultBuilder(
            useCase = useCase,
            datFiles = featureConfigFiles,
            captureFlag = options.additionalOptions.shootStill == OnOffState.ON,
            exifInformation = deviceInfoProvider,
            licenseInfo = LicenseInfo(
                profileId = ProfileInfoHolder.profileId
            )
        )
        // The same tracker goes to both the remote handler and the callback aggregator.
        val featuresTracker = DocumentCaptureTracker()
        val remoteCaptureHandler = factory.createRemoteCaptureHandler(
            videoRecorder = videoRecorder,
            useCase = useCase,
            documentCaptureState = resultBuilder,
            featuresResolver = featuresTracker,
        )

        // one feedback filter is shared by the callback aggregator and the preview controller
        val samplingTime = TimeUnit.SECONDS.toMillis(useCase.feedbackSamplingTime)
        // A new scope on the Default dispatcher is made per setUp and is used by both the filter
        // and its sampling filer.
        val feedbackScope = CoroutineScope(Dispatchers.Default)
        // The sampling filer gets its interval in milliseconds. The default 2000 ms reads back
        // from the use case as 2 seconds and becomes 2000 ms again.
        val feedbackFilter = FeedbackFilter(feedbackScope,
            SamplingDataStreamFiler<CaptureFeedback>(samplingTime, feedbackScope))

        // The aggregator shares the timer, recorder, result builder, remote handler, tracker and
        // filter, so events from different callbacks reach these same objects.
        val callbackAggregator = factory.createCallbackAggregator(
            useCase = useCase,
            timeoutCounter = captureTimer,
            videoRecorder = videoRecorder,
            documentCaptureState = resultBuilder,
            asyncAction = remoteCaptureHandler,
            featuresResolver = featuresTracker,
            feedbackFilter = feedbackFilter
        )

        // The remote capture handler is passed here to receive the engine's errors.
        val engineWrapper = factory.createEngineWrapper(
            options = options,
            pluginLoader = featureConfigLoader,
            documentCaptureState = resultBuilder,
            asyncAction = remoteCaptureHandler
        )

        // Takes the aggregator, so it has to be created after it.
        val uhdVerificationManager = factory.createUhdVerificationManager(
            context = context,
            aggregator = callbackAggregator,
            uhdInformation = uhdInformation,
            documentCaptureState = resultBuilder,
        )

        // Builds the engine callbacks from the aggregator, recorder, UHD verification manager and
        // engine wrapper; PreviewController registers them with the engine.
        val callbackRegistry = MscCallbackRegistry(
            aggregator = callbackAggregator,
            videoRecorder = videoRecorder,
            uhdVerificationManager = uhdVerificationManager,
            mscEngineWrapper = engineWrapper
        )
        // The controller gets a new MSCEngine with a document engine provider, and its feedback
        // filter is the same instance the aggregator uses.
        previewController = PreviewController(
            engineWrapper = engineWrapper,
            callbackProvider = callbackRegistry,
            callbackAggregator = callbackAggregator,
            dispatcher = Dispatchers.Default,
            feedbackFilter = feedbackFilter,
            preview = captureView,
            mscEngine = MSCEngine(provider = DocumentMSCEngineProvider())
        )

        // Called before the lifecycle observer is added and before FlowHandler takes it.
        previewController.initialize()
        // With a null lifecycle owner, no observer is added and FlowHandler receives a null
        // lifecycle.
        lifecycle?.addObserver(this)
        flow = FlowHandler(previewController, lifecycle)
        initialize = InitializationState.INITIALIZED
    }

    override fun start() {
        // Delegates to FlowHandler, which holds the preview controller and the lifecycle passed in
        // setUp.
        flow.start()
    }

    override fun stop() {
        flow.stop()
    }

    override fun destroy() {
        flow.destroy()
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    companion object {
        const val TAG = "DocumentCaptureView"
    }
}
