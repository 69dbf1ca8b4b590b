/*
 * Drives a native MSC capture engine from an Android activity and tracks its lifecycle.
 * Construction loads analytics, optional video recording, a debug session and an optional log
 * dispatcher, then initialises the engine singleton with the app, preset and sub-preset codes.
 * Unless MSC_MOCK is set in shared preferences, it also binds the CaptureView found in the
 * activity layout. Callers go through startPreview, startCapture, then stopCapture or stop, and
 * finally destroy; captureState, isCaptureRunning and the preview state together feed
 * captureHandlerStatus through updateCaptureHandlerStatus. Engine setters and events pass their
 * result codes to handleMSCResultCode, which records a technical error and throws on any nonzero
 * code, while subclasses supply the analytics and error storage.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import com.dramevik.capturesdk.AlgoRtvCloser
import com.dramevik.capturesdk.AlgoRtvOpener
import com.dramevik.capturesdk.AndroidPluginAssetLoader
import com.dramevik.capturesdk.CaptureOptions2
import com.dramevik.capturesdk.CaptureState2
import com.dramevik.capturesdk.DebugSession
import com.dramevik.capturesdk.DeviceInfoCollector
import com.dramevik.capturesdk.ExternalFilesPathProvider
import com.dramevik.capturesdk.LogDispatcherThread
import com.dramevik.capturesdk.MscAppType
import com.dramevik.capturesdk.MscExceptionFactory
import com.dramevik.capturesdk.OverlayType
import com.dramevik.capturesdk.PluginChecker
import com.dramevik.capturesdk.PluginLoaderFactory
import com.dramevik.capturesdk.RtvRecordCloser
import com.dramevik.capturesdk.RtvRecordOpener
import com.dramevik.capturesdk.Stopwatch
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.EngineParameterException
import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.AndroidVideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.plugin.atf.MockRunner
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.PluginLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.plugin.core.features.validators.ValidPluginNames
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.preview.CaptureView
import com.dramevik.smartsdk.preview.PreviewState
import com.dramevik.smartsdk.video.VideoRecording
import com.jalravik.mph_bio_sdk.android.sdk.AnalyticsSettings
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener
import java.io.File
import java.util.Date
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import morpho.rt.rtv.Container
import morpho.rt.rtv.FileContainer
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.MSCLogCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage
import morpho.urt.msc.mscengine.MSCEngine

/**
 * mscOptions provides the app codes, log level, feature and config data, and the camera and
 * capture parameter lists; captureSettings provides debug settings, timeout and the stored camera,
 * overlay and torch; engine receives each parameter and is handed to the preview component.
 */
abstract class MscCaptureHandler(
    val context: Context,
    var mscOptions: CaptureOptions2,
    val captureSettings: ICaptureOptions,
    var engine: Engine,
) : ICaptureHandler {

    /**
     * Cached value returned by getCaptureStatus; only updateCaptureHandlerStatus rewrites it, so
     * every method that changes preview or capture state calls that afterwards.
     */
    private var captureHandlerStatus = CaptureHandlerStatus.STOP
    /**
     * Assigned in init; the engine timeout callback posts onCaptureTimeout through it, so timeout
     * handling runs on the main looper.
     */
    var androidHandler: Handler
    /**
     * Receives a VideoRecording at most once per capture, from
     * setCaptureFramesReadyForVideoGeneration.
     */
    @JvmField var videoRecordingReadyForGenerationListener: VideoRecordingReadyForGenerationListener? =
        null

    /**
     * Set only when isVideoRecordingEnable is true at construction; it stays set even if recorder
     * creation failed, so frame use also checks videoRecordingInitialized.
     */
    var videoRecorderWrapper: VideoRecorderWrapper? = null
    var initCaptureTime: Date? = null
    /**
     * Reset to 0 for a first capture and incremented for each later one by configureCaptureLogs.
     */
    var captures = 0
    /**
     * Filled by the engine log callback and drained by consumerThreadToFile; it stays null when
     * the log level is DISABLE.
     */
    var logQueue: BlockingQueue<String>? = null

    /**
     * Created in init only when logging is enabled, started once by startPreview, then interrupted
     * and cleared by destroy.
     */
    private var consumerThreadToFile: LogDispatcherThread? = null

    /**
     * containerReplay is opened by setReplayRtv; destroy closes each of these three containers
     * that is non-null.
     */
    var containerReplay: Container? = null
    var containerRecFolder: Container? = null
    var containerRecAlgoFolder: Container? = null
    /**
     * IDLE at construction, STARTED by startCapture, STOPPED by stop, FINISHED after a timeout and
     * DESTROYED by destroy; isStarted also treats POST_CAPTURE as running.
     */
    var captureState: CaptureState2 = CaptureState2.IDLE

    /**
     * Runner for mocked MSC sessions; created only when ATF is available.
     * */
    var mockRunner: MockRunner? = null
    val durationCounter = Stopwatch()
    /**
     * Session started in init; its settings decide whether the RTV openers and closers run, and
     * stop clears its recording flag.
     */
    val dataCollector: DebugSession
    /**
     * Holds base file names only, added by addAlgorithmDatFileNameToAnalyticsList and setDatFiles;
     * repeated names are kept as separate entries.
     */
    val datFiles: MutableList<String> = mutableListOf()
    /**
     * Stops the listener from getting a second recording for the same capture;
     * startCollectingFrames resets it.
     */
    var videoRecordingIsSent = false
    /**
     * True only when createVideoRecorder returned something other than VideoRecordInitFailure;
     * frame code checks it before using videoRecorderWrapper!!.
     */
    var videoRecordingInitialized = false
    var androidEnvironment: DeviceInfoCollector? = null

    /**
     * True from setStateRunningCapture until stop; updateCaptureHandlerStatus combines it with the
     * preview state.
     */
    var isCaptureRunning = false

    /***
     * Preview state used instead of the preview component when MSC mock is enabled.
     * */
    @Volatile
    var isMockPreviewRunning = false

    /**
     * Read once in init; when true, the CaptureView is never looked up and isMockPreviewRunning
     * stands for the preview state. triggerStopCapture reads the preference again instead of this
     * field.
     */
    var isMscMock = false

    companion object {
        private const val LOG_MSC_TAG = "[MSC_LOG]"
        private const val TAG = "a"

        /**
         * Runs once when the class is first used. Each block fails independently, so a missing
         * library does not stop the other blocks; inside the second block, mscengine is only tried
         * after c++_shared loads. A later UnsatisfiedLinkError in mscInit is wrapped into
         * MSCException.
         */
        init {
            try {
                System.loadLibrary("cnnOrtProxy")
            } catch (e: UnsatisfiedLinkError) {
            }
            try {
                System.loadLibrary("c++_shared")
                System.loadLibrary("mscengine")
            } catch (e: UnsatisfiedLinkError) {
            }
            try {
                System.loadLibrary("rtv")
            } catch (e: UnsatisfiedLinkError) {
            }
        }

    }

    /**
     * Order matters: the handler, debug session and log queue must exist before mscInit, because
     * the log callback and the timeout callback registered there use them. The preview component
     * is bound only after the engine is up.
     */
    init {
        // Init SDKs
        checkSdkExpirationDate()
        AnalyticsSettings.initializeAnalytics(context)

        // Video recording init
        if (isVideoRecordingEnable()) {
            initializeVideoRecording()
        }

        androidHandler = Handler(Looper.getMainLooper())

        dataCollector = DebugSession(
            settings = captureSettings.getDebugSettings(),
            captureMode = getCaptureModeName(),
            storagePathProvider = ExternalFilesPathProvider(context)
        )
        dataCollector.startSession()

        androidEnvironment = DeviceInfoCollector(context)

        // get init block loader and data path
        val factory = PluginLoaderFactory(context = context, pluginVariant = PluginVariant.INIT_BLOCK)
        val pluginLoader: PluginLoader = factory.createLoader()
        // dataPath is the init-block asset path only for apps other than DOC, BARCODE and MRZ when
        // no facelite asset is present; otherwise it is an empty string. The cast throws
        // ClassCastException if the factory returns another loader type.
        val dataPath: String = if (this.isNotDocumentHandler(mscOptions.app) && loadInitBlock() && !isUsingFaceLitePlugin()) {
            (pluginLoader as InitBlockLoader).providePluginAssetPath()
        } else {
            ""
        }

        // Init Msc
        if (captureSettings.getDebugSettings().logLevel !== LogLevel.DISABLE) {
            logQueue = LinkedBlockingDeque()
            consumerThreadToFile = LogDispatcherThread(logQueue!!, dataCollector)
        }
        // A nonzero Init result becomes a typed exception, so construction fails and no handler is
        // returned.
        val result = mscInit(context, dataPath)
        if (result != 0) {
            throw MscExceptionFactory.fromCode(result)
        }
        isMockPreviewRunning = false
        isCaptureRunning = false

        // An empty dataPath (document apps or facelite) adds nothing.
        addAlgorithmDatFileNameToAnalyticsList(dataPath)

        /**
         * Check if extended SharedPreferences should be used for the testing purpose.
         * Get SharedPreferences out of context which was specified in the builder.
         * */
        isMscMock =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("MSC_MOCK", false)

        // Init ATF
        val pluginChecker = PluginChecker()
        if (pluginChecker.isAtfAvailable()) {
            // Wraps the engine singleton; its callbacks are registered in startPreview.
            mockRunner = MockRunner(MSCEngine.getInstance())
        }

        if (!isMscMock) {
            // Throws if the context is not an Activity or the layout has no CaptureView, so in
            // non-mock mode the view must already be in the layout when the handler is built.
            setUpPreviewComponent(findPreviewComponent())
        }
        // isPreviewRunning searches the layout again here in non-mock mode.
        updateCaptureHandlerStatus()
    }

    private fun addAlgorithmDatFileNameToAnalyticsList(dataPath: String?) {
        // A null or empty path adds nothing; for example, "a/b/model.dat" adds "model.dat".
        if (dataPath?.isEmpty() == false) {
            val filename = File(dataPath).name
            datFiles.add(filename)
        }
    }

    /**
     * Each camera parameter is applied on its own, so an EngineParameterException skips only that
     * parameter. Event 328449 is the same one sent after torch, overlay and camera changes; its
     * MSCException is dropped here. Only the mock preview path calls this.
     */
    private fun applyCameraParameters() {
        mscOptions.cameraParameters.forEach {
            try {
                engine.apply(it)
            } catch (exception: EngineParameterException) {
            }
        }
        try {
            mscTriggerEvent(328449)
        } catch (e: MSCException) {
        }
    }

    /**
     * Same per-parameter tolerance; mscInit calls it after MSCEngine.Init whatever the result
     * code.
     */
    private fun applyCaptureParameters() {
        mscOptions.captureParameters.forEach {
            try {
                engine.apply(it)
            } catch (exception: EngineParameterException) {
            }
        }
    }

    private fun checkSdkExpirationDate() {
    }

    /**
     * Rebuilds the image from its stride, size, colour space, DPI and data; any exception yields
     * null, which the frame callback treats as a frame to skip.
     */
    private fun copyRTImage(image: RTImage?): RTImage? {
        if (image == null) {
            return null
        }
        return try {
            RTImage().apply {
                stride = image.stride
                height = image.height
                width = image.width
                colorSpace = image.colorSpace
                resolutionDPI = image.resolutionDPI
                setData(image.data)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * getDir creates the private "images" folder if needed; each call makes a subfolder named with
     * the current time in milliseconds.
     */
    private fun createVideoDirectory(): File {
        val cw = ContextWrapper(context)
        val directory = cw.getDir("images", Context.MODE_PRIVATE)
        val file = File(directory, System.currentTimeMillis().toString())
        file.mkdir()
        return file
    }

    /**
     * destroy calls this only when the handler was still active.
     */
    private fun destroyPreview() {
        if (!isMscMock) {
            findPreviewComponent().stop()
        }
    }

    /**
     * Finds the CaptureView in the layout of the activity passed as context.
     * If not found, it will throw exception.
     * */
    private fun findPreviewComponent(): CaptureView {
        //this can potentially throw an exception if context is not activity:
        val activity =
            try {
                // A failed cast is rethrown as IllegalArgumentException, so callers see one
                // exception type for a non-Activity context.
                context as Activity
            } catch (e: Exception) {
                throw IllegalArgumentException("Context passed to SDK does not belong to Activity")
            }
        // Breadth-first walk from the content view: removeAt(0) makes searchQueue FIFO, and every
        // view is copied into searchSet. The first CaptureView returned is the shallowest one,
        // with ties broken by child order. The whole tree is walked on every call.
        val rootView: View = activity.window.decorView.findViewById<View>(android.R.id.content)!!

        val searchQueue: MutableList<View> = mutableListOf()
        val searchSet: MutableList<View> = mutableListOf()

        searchQueue.add(rootView)
        while (searchQueue.isNotEmpty()) {
            val view: View = searchQueue.removeAt(0)
            searchSet.add(view)
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    val viewToQueue = view.getChildAt(index)
                    searchQueue.add(viewToQueue)
                }
            }
        }
        return searchSet.filterIsInstance<CaptureView>().firstOrNull()
            ?: throw IllegalStateException("There is no CaptureView added to the layout.")
    }

    private fun getCaptureModeName() : String {
        // Gives the mode name passed to DebugSession, picked by the options type; any other type
        // gives "UnknownCaptureMode".
        return when (captureSettings) {
            is IFaceCaptureOptions -> captureSettings.getLiveness().name
            is IFingerCaptureOptions -> captureSettings.getBioCaptureMode().name
            is IDocumentCaptureOptions -> captureSettings.getDocumentCaptureMode().name
            else -> "UnknownCaptureMode"
        }
    }

    private fun initializeVideoRecording() {
        val fileProvider = AndroidMediaProvider(
            directory = createVideoDirectory(),
            options = VideoRecordingOptions(),
        )
        val wrapper = AndroidVideoRecorderWrapper(mediaProvider = fileProvider)
        videoRecorderWrapper = wrapper
        // On VideoRecordInitFailure, videoRecordingInitialized stays false, so
        // startCollectingFrames, the frame callback and stop skip the recorder.
        when (val initResult = wrapper.createVideoRecorder()) {
            is VideoRecordInitFailure -> initResult.message
            else ->
                videoRecordingInitialized = true
        }

    }

    private fun loadInitBlock(): Boolean {
        return true
    }

    /**
     * True for every app type except DOC, BARCODE and MRZ; for example, MSC_APP_FP gives true.
     */
    private fun isNotDocumentHandler(appType: MscAppType) = (appType != MscAppType.MSC_APP_DOC &&
            appType != MscAppType.MSC_APP_BARCODE &&
            appType != MscAppType.MSC_APP_MRZ)

    /**
     * Only face handlers check: a null listing of "feature_configuration" counts as empty, and an
     * entry must equal the FACE_LITE plugin name exactly.
     */
    private fun isUsingFaceLitePlugin(): Boolean {
        // Check if "facelite" plugin variant is created by getting list of dat files included in assets folder and check if "facelite" plugin variant is present
        if (this is IFaceCaptureHandler) {
            val assetsList = context.resources.assets.list("feature_configuration")?.toList() ?: emptyList()
            return assetsList.contains(ValidPluginNames.FACE_LITE.pluginName)
        } else {
            return false
        }
    }

    /**
     * The INIT_BLOCK variant wraps the configuration loader in InitBlockLoader, while other
     * variants use it directly. The lazy loader is built at the forEach, and the base name of each
     * returned path is added.
     */
    fun setDatFiles(variant: PluginVariant) {
        val loader: PluginLoader by lazy {
            val assetLoader = AndroidPluginAssetLoader(context)
            val featureConfigurator = FeatureConfigurator()
            val configPluginLoader = ConfigurationPluginLoader(
                pluginAssetLoader = assetLoader,
                featureConfigurator = featureConfigurator,
                variant = variant,
            )
            when (variant) {
                PluginVariant.INIT_BLOCK -> {
                    InitBlockLoader(configPluginLoader)
                }

                else -> configPluginLoader
            }
        }
        loader.providePluginAssetsPaths().forEach {
            val datFileName = File(it).name
            datFiles.add(datFileName)
        }
    }

    /**
     * Function return true if video recording enabled in captureSettings
     * */
    private fun isVideoRecordingEnable(): Boolean {
        // Decided by the handler's interface, with captureSettings cast to the matching options
        // type; a mismatched type throws ClassCastException. Init, stop,
        // setCaptureFramesReadyForVideoGeneration and the frame callback all call it again.
        return when (this) {
            is IDocumentCaptureHandler -> {
                (this.captureSettings as IDocumentCaptureOptions).getVideoRecordingOptions().recordingEnable
            }
            is IFaceCaptureHandler -> {
                (this.captureSettings as IFaceCaptureOptions).getVideoRecordingOptions().recordingEnable
            }
            else -> {
                // Only the document and face handlers support video recording
                false
            }
        }
    }

    /**
     * Returns the Init result code for the caller to check. Any Exception or UnsatisfiedLinkError
     * from the steps below, including those thrown by handleMSCResultCode, is rethrown as
     * MSCException with the MSC_ERR_INIT code.
     */
    private fun mscInit(context: Context, dataPath: String): Int {
        try {
            val appliCode = mscOptions.app.mscValue
            val presetCode = mscOptions.preset.mscValue
            val subPresetCode = mscOptions.subPreset.mscValue
            // The level argument is ignored; each message gets a trailing newline, and the safe
            // call drops messages when no queue was created.
            val callback = MSCLogCallback { level: Int, message: String ->
                if (captureSettings.getDebugSettings().logLevel !== LogLevel.DISABLE) {
                    logQueue?.add(message + "\n")
                }
            }
            val logCode = mscOptions.logLevel.level
            val result = MSCEngine.Init(
                3,
                appliCode, presetCode, subPresetCode, callback, logCode, mscOptions.featuresData, mscOptions.configData,
            )
            // Runs even when Init returned nonzero.
            MSCEngine.getInstance().setContext(context)

            // for msc init
            applyCaptureParameters()

            // The init-block data path and its event apply only to fingerprint and face apps, once the engine is initialised.
            if (result == 0) when (mscOptions.app) {
                MscAppType.MSC_APP_FP,
                MscAppType.MSC_APP_FACE,
                -> {
                    mscSetStringParameter(197901, dataPath)
                    mscTriggerEvent(327686)
                }
                else -> {
                }
            }

            // Seconds are multiplied into milliseconds, so 10 becomes 10000; zero or a negative
            // value leaves the timeout unset.
            if (captureSettings.getCaptureTimeout() > 0) {
                setMSCTimeout((captureSettings.getCaptureTimeout() * 1000).toInt())
            }
            // Registered whatever the Init result.
            addMSCTimeoutCallback()
            return result
        } catch (e: UnsatisfiedLinkError) {
            throw MSCException(BioCaptureHandlerError.MSC_ERR_INIT.mscValue, e.toString())
        } catch (e: Exception) {
            throw MSCException(BioCaptureHandlerError.MSC_ERR_INIT.mscValue, e.toString())
        }
    }

    /**
     * Engine callback: it is ignored unless the handler is STARTED or POST_CAPTURE, so a timeout
     * arriving after stop or destroy does nothing. The work is posted to the main looper rather
     * than run on the calling thread.
     */
    open fun addMSCTimeoutCallback() {
        MSCEngine.getInstance()
            .RegisterCallback(262145, MSCCallback {
                if (isStarted) {
                    if (MSCEngine.getInstance() == null) {
                        return@MSCCallback
                    }
                    androidHandler.post {
                        onCaptureTimeout()
                    }
                }
            })
    }

    open fun capturedButNotFinished(): Boolean {
        return captureState==CaptureState2.POST_CAPTURE
    }

    /**
     * Keeps FINISHED and DESTROYED from being downgraded to STOPPED.
     */
    open fun changeToStoppedState() {
        if (!isFinishedOrDestroyed()) {
            setHandlerState(CaptureState2.STOPPED)
        }
    }

    /**
     * Records the capture index and start time for this capture.
     */
    open fun configureCaptureLogs(isFirstCapture: Boolean) {
        captures = if (isFirstCapture) 0 else captures + 1
        initCaptureTime = Date()
    }

    /**
     * A second call finds DESTROYED and does nothing. wasActive is read before the state change,
     * because DESTROYED would always make it false. Only an active handler closes RTV recording,
     * sends the stop event and stops the preview, but the engine is closed whenever an instance
     * exists. The containers are closed but not set to null.
     */
    override fun destroy() {
        if (!isDestroyed()) {
            val wasActive = !isStoppedOrFinishedOrDestroyed()
            setHandlerState(CaptureState2.DESTROYED)
            if (MSCEngine.getInstance() != null) {
                if (wasActive) {
                    stopRecordingRTV()
                    mscTriggerEvent(327682)
                    destroyPreview()
                }
                MSCEngine.getInstance().Close()
            }
            consumerThreadToFile?.let {
                it.interrupt()
                consumerThreadToFile = null
            }
            if (containerRecFolder != null) {
                containerRecFolder!!.Close()
            }
            if (containerReplay != null) {
                containerReplay!!.Close()
            }
            if (containerRecAlgoFolder != null) {
                containerRecAlgoFolder!!.Close()
            }
        }
    }

    /**
     * Throws IllegalStateException before the event if the engine is missing.
     */
    override fun forceCapture() {
        isMSCInitialized()
        mscTriggerEvent(327687)
    }

    override fun getCaptureStatus(): CaptureHandlerStatus {
        return captureHandlerStatus
    }

    /**
     * The error is saved before throwing, so TECHNICAL_ISSUE is recorded even when the caller
     * catches the exception.
     */
    open fun handleMSCResultCode(result: Int) {
        if (result != 0) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
            throw MscExceptionFactory.fromCode(result)
        }
    }

    open fun hidePreview() {
            if (!isMscMock) {
                findPreviewComponent().visibility = View.INVISIBLE
            }
    }

    open fun internalStopCapture() {
        stop()
    }

    open fun isDestroyed(): Boolean {
        return captureState == CaptureState2.DESTROYED
    }

    open fun isFinishedOrDestroyed(): Boolean {
        return captureState == CaptureState2.FINISHED || captureState == CaptureState2.DESTROYED
    }

    /**
     * Never returns false: it either returns true or throws.
     */
    open fun isMSCInitialized(): Boolean {
        if (MSCEngine.getInstance() == null) {
            throw IllegalStateException("MSC has not been initialized")
        }
        return true
    }

    /**
     * In non-mock mode each call searches the layout for the CaptureView.
     */
    open fun isPreviewRunning(): Boolean {
        if (isMscMock) {
            return isMockPreviewRunning
        }
        return findPreviewComponent().state == PreviewState.RUNNING
    }

    /**
     * POST_CAPTURE counts as started, so stop and the timeout callback still act after a capture
     * has been taken.
     */
    open val isStarted: Boolean
        get() {
            return captureState == CaptureState2.STARTED || captureState == CaptureState2.POST_CAPTURE
        }

    open fun isStopped(): Boolean {
        return captureState == CaptureState2.STOPPED
    }

    open fun isStoppedOrFinishedOrDestroyed(): Boolean {
        return captureState == CaptureState2.STOPPED || captureState == CaptureState2.FINISHED || captureState == CaptureState2.DESTROYED
    }

    /**
     * Only this getter checks for a null engine; the setters below call the instance directly.
     */
    open fun mscGetIntParameter(parameter: Int): Int {
        if (MSCEngine.getInstance() == null) {
            throw IllegalStateException("MSCEngine is null")
        }
        return MSCEngine.getInstance().GetInt32Parameter(parameter)
    }

    open fun mscSetBufferParameter(parameter: Int, value: RTBuffer?) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetBufferParameter(parameter, value)
        )
    }

    open fun mscSetInt32Parameter(parameter: Int, value: Int) {
        handleMSCResultCode(MSCEngine.getInstance().SetInt32Parameter(parameter, value))
    }

    open fun mscSetPointerParameter(parameter: Int, value: Long) {
        handleMSCResultCode(
            MSCEngine.getInstance().SetPointerParameter(parameter, value)
        )
    }

    open fun mscSetStringParameter(parameter: Int, value: String) {
        handleMSCResultCode(MSCEngine.getInstance().SetStringParameter(parameter, value))
    }

    /**
     * Every event except the two exempted codes throws on a nonzero result; those two are the
     * codes triggerStopCapture sends.
     */
    open fun mscTriggerEvent(event: Int) {
        // The result code of the two stop events is not checked
        val result = MSCEngine.getInstance().TriggerEvent(event);
        if (event != 327682 &&
            event != 327943
        ) {
            handleMSCResultCode(result)
        }
    }

    /**
     * internalStopCapture goes through stop, which sets STOPPED, and FINISHED then overwrites it.
     * An MSCException is recorded and FINISHED is still set, but any other exception propagates
     * before the state changes.
     */
    open fun onCaptureTimeout() {
        // Set capture as finished in case time out happened
        try {
            setCaptureFramesReadyForVideoGeneration()
            internalStopCapture()
        } catch (e: MSCException) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
        }
        setHandlerState(CaptureState2.FINISHED)
    }

    open fun onPreviewImage(image: RTImage) {}

    abstract fun provideStoredAnalytics(): MscAnalytics

    abstract fun saveCaptureError(error: CaptureError)

    abstract fun saveGeneralMscAnalytics()

    /**
     * Finger handlers never produce video. Frame collection stops first, then the listener gets a
     * VideoRecording only once per capture, tracked by videoRecordingIsSent.
     */
    open fun setCaptureFramesReadyForVideoGeneration() {
        if (this is IFingerCaptureHandler) {
            return
        }

        if (isVideoRecordingEnable()) {
            this.videoRecorderWrapper?.stopCollectingFrames()
        }

        videoRecordingReadyForGenerationListener?.let { listener ->
            if (!videoRecordingIsSent && isVideoRecordingEnable()) {
                val videoRecording = VideoRecording(videoRecorderWrapper)
                videoRecordingIsSent = true
                listener.videoRecordingReadyForGeneration(videoRecording)
            }
        }
    }

    open fun setHandlerState(state: CaptureState2) {
        state.name

        this.captureState = state
    }

    /**
     * The value is in milliseconds, as converted in mscInit.
     */
    open fun setMSCTimeout(value: Int) {
        mscSetInt32Parameter(196609, value)
    }

    /**
     * Each supported app writes its own overlay parameter. Other app types, such as BARCODE, set
     * nothing on the engine, but the overlay is still stored in captureSettings and the refresh
     * event is sent.
     */
    override fun setOverlay(overlay: Overlay) {
        isMSCInitialized()
        when (mscOptions.app) {
            MscAppType.MSC_APP_FP -> mscSetInt32Parameter(
                OverlayType.MSC_OVERLAY_FP.mscValue,
                overlay.mscValue
            )
            MscAppType.MSC_APP_FACE -> mscSetInt32Parameter(
                OverlayType.MSC_OVERLAY_FACE.mscValue,
                overlay.mscValue
            )
            MscAppType.MSC_APP_DOC -> mscSetInt32Parameter(
                OverlayType.MSC_OVERLAY_DOC.mscValue,
                overlay.mscValue
            )
            MscAppType.MSC_APP_MRZ -> mscSetInt32Parameter(
                OverlayType.MSC_OVERLAY_MRZ.mscValue,
                overlay.mscValue
            )
            else -> {

            }
        }
        captureSettings.setOverlay(overlay)
        mscTriggerEvent(328449)
    }

    /**
     * A null name throws the exception built from code -1. Any earlier replay container is closed
     * before the new one replaces it, and the container's native handle is passed as a pointer
     * parameter.
     */
    open fun setReplayRtv(filename: String?) {
        if (filename == null) {
            throw MscExceptionFactory.fromCode(-1)
        }
        if (containerReplay != null) {
            containerReplay!!.Close()
        }
        containerReplay = FileContainer(filename, true, true)
        mscSetPointerParameter(
            196871,
            containerReplay!!.nativeHandle
        )
    }

    /**
     * The engine always gets the torch value; captureSettings stores it only for document and face
     * options.
     */
    override fun setTorch(torch: Torch) {
        isMSCInitialized()
        mscSetInt32Parameter(197378, torch.mscValue)
        setTorchForCaptureSettings(torch)
        mscTriggerEvent(328449)
    }

    open fun showPreview() {
        if (!isMscMock) {
            findPreviewComponent().visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing, and raises no error, unless the preview is running. In non-mock mode the RTV
     * recorders are opened by the debug settings before the start event. In mock mode a missing
     * REPLAY_FILENAME makes setReplayRtv throw before the state changes. The state is STARTED
     * before the event, so a failing event leaves it STARTED.
     */
    override fun startCapture() {

        if (isPreviewRunning()) {
            configureCaptureLogs(true)
            val shared = PreferenceManager.getDefaultSharedPreferences(context)

            if(!isMscMock) {
                dataCollector.runIfRecording(dataCollector.settings.recordAlgoRtv == DebugOption.ENABLED,  AlgoRtvOpener(dataCollector, MSCEngine.getInstance() ));
                dataCollector.runIfRecording(dataCollector.settings.recordRtv == DebugOption.ENABLED,  RtvRecordOpener(dataCollector, MSCEngine.getInstance() ));
                setStateRunningCapture()
                mscTriggerEvent(327681)
            } else {
                setReplayRtv(shared.getString("REPLAY_FILENAME", null))
                setStateRunningCapture()
                mscTriggerEvent(327942)
            }
        }
    }

    /**
     * Finger handlers return immediately. The callback fetches each frame image and skips it if it
     * is null or the copy fails; otherwise the copy goes to onPreviewImage and, when recording is
     * ready, to the recorder. Resetting videoRecordingIsSent lets the next capture deliver a new
     * recording.
     */
    open fun startCollectingFrames() {
        if (this is IFingerCaptureHandler) {
            return
        }
        if (isVideoRecordingEnable() && videoRecordingInitialized)
        {
            videoRecorderWrapper!!.startCollectingFrames()
        }
        videoRecordingIsSent = false
        MSCEngine.getInstance().RegisterCallback(
            262401,
        ) {
            val rtImage = MSCEngine.getInstance()
                .GetImageParameter(198145) ?: return@RegisterCallback
            val image = copyRTImage(rtImage) ?: return@RegisterCallback
            onPreviewImage(image)

            if (isVideoRecordingEnable() && videoRecordingInitialized) {
                // use image for video recording
                videoRecorderWrapper!!.collectFrame(image)
            }
        }
    }

    override fun startPreview(listener: PreviewStatusListener) {
        isMSCInitialized()
        // Thread.start throws IllegalThreadStateException on a second call, so the dispatcher
        // thread is started only once.
        consumerThreadToFile?.let {
            if (it.state == Thread.State.NEW) {
                it.start()
            }
        }

        // The mock runner's callbacks are registered in both modes, whenever ATF is available.
        mockRunner?.registerCallbacks()
        // In mock mode camera parameters go straight to the engine and the listener is told it has
        // started at once; otherwise the CaptureView starts with the same parameters and reports
        // to the listener.
        if (isMscMock) {
            applyCameraParameters()
            isMockPreviewRunning = true
            listener.onStarted()
        } else {
            findPreviewComponent().attachPreviewListener(listener)
            findPreviewComponent().start(mscOptions.cameraParameters)
        }
        updateCaptureHandlerStatus()
    }

    /**
     * The flag and state are set before the status is recomputed, because the status reads
     * isCaptureRunning.
     */
    private fun setStateRunningCapture() {
        isCaptureRunning = true
        setHandlerState(CaptureState2.STARTED)
        updateCaptureHandlerStatus()
    }

    /**
     * No-op unless started. The state becomes STOPPED before the stop event so a late timeout
     * callback is ignored; RTV recording is closed before the engine is told to stop.
     */
    open fun stop() {
        if (isStarted) {
            changeToStoppedState()
            stopRecordingRTV()
            triggerStopCapture()
            saveGeneralMscAnalytics()
            if (isVideoRecordingEnable() && videoRecordingInitialized) {
                videoRecorderWrapper!!.stopCollectingFrames()
            }
            isCaptureRunning = false
            updateCaptureHandlerStatus()
            dataCollector.recording = false
        }
    }

    override fun stopCapture() {
        // ABORTED is recorded only while still STARTED, not in POST_CAPTURE, where a capture has
        // already been taken. It is saved after the stop, so it carries the analytics read there.
        val aborted = captureState == CaptureState2.STARTED
        if (isStarted) {
            stop()
        } else {
            // Even when not started, a stop event is still sent and analytics are saved.
            triggerStopCapture()
        }
        if (aborted) {
            saveCaptureError(CaptureError.ABORTED)
        }
    }

    override fun stopPreview() {
        isMSCInitialized()

        // The mock flag is cleared only if it was set; in non-mock mode the view is stopped
        // whatever its state.
        if (isMscMock) {
            if (isPreviewRunning()) {
                isMockPreviewRunning = false
            }
        } else {
            findPreviewComponent().stop()
        }
        updateCaptureHandlerStatus()
    }

    /**
     * The closers run in the reverse order of the openers in startCapture.
     */
    private fun stopRecordingRTV() {
        dataCollector.runIfRecording(dataCollector.settings.recordRtv == DebugOption.ENABLED,  RtvRecordCloser(MSCEngine.getInstance(), dataCollector ));
        dataCollector.runIfRecording(dataCollector.settings.recordAlgoRtv == DebugOption.ENABLED,  AlgoRtvCloser(MSCEngine.getInstance(), dataCollector ));
    }

    /**
     * Reads MSC_MOCK again rather than using isMscMock; the mock start event 327942 pairs with
     * 327943, and 327681 pairs with 327682.
     */
    private fun triggerStopCapture() {
        val event = if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("MSC_MOCK", false)) {
            327943
        } else {
            327682
        }
        mscTriggerEvent(event)
        saveGeneralMscAnalytics()
    }

    /**
     * Called only from init, and only in non-mock mode.
     */
    private fun setUpPreviewComponent(previewComponent: CaptureView) {
        previewComponent.initialize(engine, mscOptions.cameraParameters)
    }

    /**
     * The engine gets the camera value first, then captureSettings stores it and the refresh event
     * is sent.
     */
    override fun switchCamera(camera: Camera) {
        isMSCInitialized()
        mscSetInt32Parameter(197377, camera.mscValue)
        captureSettings.setCamera(camera)
        mscTriggerEvent(328449)
    }

    private fun setTorchForCaptureSettings(torch: Torch) {
        when (captureSettings) {
            is FingerCaptureOptions -> {}
            is IDocumentCaptureOptions -> captureSettings.setTorch(torch)
            is IFaceCaptureOptions -> captureSettings.setTorch(torch)
        }
    }

    /**
     * Preview and capture both running give CAPTURE; preview alone gives PREVIEW; every other
     * case, including capture without a preview, gives STOP.
     */
    open fun updateCaptureHandlerStatus() {
        val isPreviewRunning = isPreviewRunning()
        captureHandlerStatus =
            if (isPreviewRunning || this.isCaptureRunning) {
                if (isPreviewRunning && this.isCaptureRunning) {
                    CaptureHandlerStatus.CAPTURE
                } else {
                    if (isPreviewRunning && !this.isCaptureRunning) {
                        CaptureHandlerStatus.PREVIEW
                    } else {
                        // Should never go to this state
                        CaptureHandlerStatus.STOP
                    }
                }
            } else {
                CaptureHandlerStatus.STOP
            }
    }

}
