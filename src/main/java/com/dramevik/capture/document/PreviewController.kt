/*
 * Coordinates preview and document capture through a CaptureState machine held in state. Public
 * calls check state first, then act on MscEngineWrapper inside runSafely, which reports exceptions
 * instead of throwing. Because setState follows the engine call in those blocks, a failed step
 * leaves state unchanged. The flow runs from start, which attaches this class as preview listener,
 * to onStarted, which sets PREVIEW_STARTED and launches SetStateCoroutine, and on to startCapture
 * (CAPTURING), stopCapture (CAPTURED), stop (IDLE) and destroy (ENGINE_CLOSED).
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.preview.CaptureView
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PreviewController(
    internal val engineWrapper: MscEngineWrapper,
    private val callbackProvider: MscCallbackRegistry,
    internal val callbackAggregator: DocumentCaptureListener,
    dispatcher: CoroutineDispatcher,
    private val feedbackFilter: FeedbackFilter,
    internal val preview: CaptureView,
    internal val mscEngine: MSCEngine,
) : PreviewStatusListener, CaptureController, CaptureFlow {
    /**
     * Runs the preview job on the injected dispatcher, while mainScope runs the FHD capture job on
     * the main thread.
     */
    internal val scope = CoroutineScope(dispatcher)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Reassigned on each entry into PREVIEW_STARTED; while it is active, startPreview does
     * nothing.
     */
    private var previewJob: Job? = null
    private var captureJob: Job? = null
    /**
     * Front or back switching picks the activeConfiguration that startCapture sends to the engine.
     */
    private val configHolder = DocumentConfigHolder()
    /**
     * Starts as CREATED, which startCapture and startPreview both refuse; only setState writes it.
     */
    internal var state = CaptureState.CREATED
        private set

    override fun switchToFrontPage() {
        configHolder.switchToFront()
    }

    override fun switchToBackPage() {
        configHolder.switchToBack()
    }

    /**
     * Starts the document capture with the current configuration.
     */
    override fun startCapture() {
        // Starting does nothing while capturing, before the controller leaves CREATED, or while
        // waiting for the back page.
        if (state in setOf(
                CaptureState.CAPTURING, CaptureState.CREATED, CaptureState.WAITING_BACK
            )
        ) return
        // Enabled before the engine calls, and it stays enabled even if runSafely swallows a
        // failure.
        feedbackFilter.enable()
        runSafely {
            engineWrapper.readString(DocumentProperty.CAMERA_ANALYTICS.code)?.also {
                callbackAggregator.onCameraInfo(it)
            }
            engineWrapper.applyDocumentConfig(configHolder.settings, configHolder.activeConfiguration)
            // Reached only if applyDocumentConfig did not throw.
            setState(CaptureState.CAPTURING)
        }
    }

    /**
     * runSafely catches only failures thrown while launching; exceptions inside
     * StartFhdCaptureCoroutine do not reach it.
     */
    override fun migrateToFhd() {
        previewJob?.cancel()
        captureJob?.cancel()
        runSafely {
            captureJob = mainScope.launch(block = StartFhdCaptureCoroutine(this@PreviewController))
        }
    }

    /**
     * Calling this function will stop the capture.
     */
    override fun stopCapture() {
        // Stopping is ignored when nothing was started or the capture already finished.
        if (state in setOf(CaptureState.CAPTURED, CaptureState.CREATED)) return
        feedbackFilter.disable()
        runSafely {
            engineWrapper.stopCapture()
            setState(CaptureState.CAPTURED)
        }
        // Runs outside runSafely, after the stop attempt, whether or not that attempt succeeded.
        engineWrapper.readString(DocumentProperty.GENERAL_ANALYTICS.code)?.also {
            callbackAggregator.onGeneralInfo(it)
        }
    }

    /**
     * Calling this function will start the preview
     */
    override fun start() {
        // Other states fall through to startPreview, which applies its own state and job checks.
        when (state) {
            CaptureState.CAPTURING, CaptureState.PREVIEW_STARTED -> return
            else -> runSafely(::startPreview)
        }
    }

    /**
     * Long values outside the Int range wrap when converted with toInt.
     */
    override fun setTimeout(timeout: Long) {
        runSafely {
            engineWrapper.setTimeout(timeout.toInt())
        }
    }

    /**
     * The preview job is cancelled in every state, but the reset and the move to IDLE happen only
     * from CAPTURING.
     */
    override fun stop() {
        previewJob?.cancel()
        if (state != CaptureState.CAPTURING) return
        resetPreview()
        // IDLE is set even if RestartCaptureAction failed, since runSafely swallowed the error.
        setState(CaptureState.IDLE)
    }

    private fun resetPreview() {
        feedbackFilter.disable()
        runSafely(RestartCaptureAction(this@PreviewController))
    }

    /**
     * Closes the engine only from IDLE; in any other state this does nothing.
     */
    override fun destroy() {
        runSafely {
            if (state == CaptureState.IDLE) {
                engineWrapper.closeEngine()
                setState(CaptureState.ENGINE_CLOSED)
            }
        }
    }

    fun initialize() {
        runSafely(EngineInitAction(this@PreviewController))
        // Callbacks are registered even when the init action failed and was only reported.
        callbackProvider.registerAll()
    }

    override fun setConfiguration(documentCaptureConfiguration: DocumentCaptureConfiguration) {
        configHolder.setConfiguration(documentCaptureConfiguration)
    }

    override fun onStarted() {
        setState(CaptureState.PREVIEW_STARTED)
    }

    internal fun setState(state: CaptureState) {
        this.state = state
        // Each entry into PREVIEW_STARTED launches a new job; the previous previewJob reference is
        // overwritten here without being cancelled.
        if (this.state == CaptureState.PREVIEW_STARTED) {
            // The preview has started: launch the job that follows it
            previewJob = scope.launch(block = SetStateCoroutine(this))
        }
    }

    /**
     * The preview error's details are not used; a fixed mapped code is reported, and state is
     * unchanged.
     */
    override fun onError(error: PreviewError) {
        engineWrapper.reportError(ErrorMapper.fromErrorCode(-17))
    }

    /**
     * Catches Exception but not Error, so errors still propagate to the caller.
     */
    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (error: Exception) {
            engineWrapper.reportError(error)
        }
    }

    internal fun startPreview() {
        if (state in setOf(
                CaptureState.PREVIEW_STARTED,
                CaptureState.CAPTURING,
                CaptureState.CREATED,
            ) || previewJob?.isActive == true
        ) {
            return
        }
        // Camera and option parameters reach the engine before the view starts.
        engineWrapper.applyAdditionalParams()
        preview.attachPreviewListener(this@PreviewController)
        preview.start(emptyList())
    }

    /**
     * This runs only from PREVIEW_STARTED or CAPTURED. WAITING_BACK then blocks startCapture until
     * the state changes.
     */
    internal fun resetCapture() {
        engineWrapper.stopCapture()
    }

    internal fun stopCapturing() {
        if (state !in setOf(CaptureState.PREVIEW_STARTED, CaptureState.CAPTURED)) {
            return
        }
        // The job is cancelled and the view stopped before entering WAITING_BACK.
        previewJob?.cancel()
        preview.stop()
        setState(CaptureState.WAITING_BACK)
    }
}
