package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.capture.finger.api.TorchController
import com.dramevik.capture.finger.api.model.Torch
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.setUp
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.preview.CaptureView
import com.dramevik.smartsdk.preview.PreviewState
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import kotlinx.coroutines.suspendCancellableCoroutine
import morpho.rt.rtv.Container
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Core implementation that manages the MSC capture lifecycle including
 * initialization, preview control, image extraction, and RTV replay workflow.
 */
internal class MscWrapper(
    private val context: Context,
    private val callbacksProvider: CaptureDoneListener,
    private val pluginLoader: ImageBufferSource,
    private val configLoader: ConfigLoader,
    private val mscEngine: Engine,
    private val cameraPreview: CaptureView,
    private val rtvReplay: RtvReplay,
    private val torchController: TorchSwitch,
    private val rtvRecorder:RtvRecorder
) : MscController {

    /**
     * Holds one of the STATE_ constants. Guarded calls move it INITIALIZED → APPLIED → PREVIEW →
     * CAPTURING → PREVIEW, and stopPreview moves it from PREVIEW back to APPLIED.
     */
    private var engineState: Int

    init {
        (callbacksProvider as LatentCallbackRegistrar).setMsc(this)

        // The torch switch drives the engine through these two functions, which run without any
        // state check.
        torchController.setCallbacks(this::turnTorchOn, this::turnTorchOff)
        rtvRecorder.setMsc(this)

        engineState = STATE_INITIALIZED
    }

    
    /**
     * Calling this starts a capture, so every call has side effects. It runs only in
     * STATE_PREVIEW; in any other state it returns callbackOrderError and nothing is triggered.
     */
    override fun startCapture(): CaptureResult2 =
        runInState(STATE_PREVIEW) {
            // The state moves before the engine command runs and stays CAPTURING whatever code the
            // command returns.
            setState(STATE_CAPTURING)
            mscEngine.getStringParameter(197382)?.let {
                CaptureSession.setCameraInfo(it)
            }
            // In replay mode nothing is recorded, and the engine plays the replay container
            // instead of starting a live capture.
            if (!rtvReplay.isRtvReplayEnable) {
                // Recording is started before the capture event is triggered. The event's return
                // code becomes the result that runInState maps.
                rtvRecorder.startRecording()
                mscEngine.triggerEvent(CaptureCommand.START_CAPTURE.code)
            } else {
                startRtvReplay()
            }
        }

    /**
     * Stops the preview and returns to STATE_APPLIED, so startPreview can be called again.
     */
    override fun stopPreview(): CaptureResult2 = runInState(STATE_PREVIEW) {
        setState(STATE_APPLIED)
        mscEngine.triggerEvent(CaptureCommand.STOP_PREVIEW.code)
    }

    override fun getIntParam(key: Int): Int? {
        return mscEngine.getIntParameter(key)

    }

    /**
     * Ends the capture and returns to STATE_PREVIEW. It runs only while capturing.
     */
    override fun stopCapture(): CaptureResult2 = runInState(STATE_CAPTURING) {
        setState(STATE_PREVIEW)
        if (!rtvReplay.isRtvReplayEnable) {
            rtvRecorder.stopRecording()
            mscEngine.triggerEvent(CaptureCommand.STOP_CAPTURE.code).also {
                // General info is read after the stop event, whatever code that event returns.
                mscEngine.getStringParameter(196615)?.let { info ->
                    CaptureSession.setGeneralInfo(info)
                }
            }
        } else {
            stopRtvReplay()
        }
    }

    override fun stopRecording() {
        // Runs in any state.
        mscEngine.triggerEvent(RecordCommand.STOP_RECORD.code)
    }

    fun getTorchController(): TorchController = torchController

    /**
     * Executes the specified command if engine is in required state.
     * @param requiredState State required for command execution
     * @param command Engine operation to execute
     * @return Success result state or error details
     */
    private fun runInState(requiredState: Int, command: () -> Int): CaptureResult2 {
        // A call in the wrong state is rejected before the command runs, and the state is left
        // unchanged.
        if (engineState != requiredState) return FingerErrors.INSTANCE.callbackOrderError

        val result = command()
        // The engine reports 0 for success. Any other code is mapped by FingerErrors.errorForCode.
        return if(result != 0){
            FingerErrors.INSTANCE.errorForCode(result)
        }else{
            CaptureResult2.IdleState
        }
    }

    /**
     * Same mapping as runInState but with no state check. It is used for setUp, which runs before
     * any state is reached.
     */
    private fun runAndCheck(command: () -> Int): CaptureResult2 {
        val result = command()
        return if(result != 0){
            FingerErrors.INSTANCE.errorForCode(result)
        }else{
            CaptureResult2.IdleState
        }
    }

    /** Retrieves specified string parameter value from engine */
    override fun getStringParam(id: Int): String? {
        return mscEngine.getStringParameter(id)
    }

    /**
     * Applies configuration update and initializes related components.
     * @param config Configuration settings to apply
     * @return Execution status with potential error details
     */
    override fun applySettings(config: MscConfiguration): CaptureResult2 {
        val pluginName: String
        val buffers: Array<RTBuffer>

        try {
            // Any exception from the plugin source becomes algorithmError before the engine is
            // touched.
            pluginName = pluginLoader.getName()
            buffers = pluginLoader.getBuffers()
        } catch (e: Exception) {
            return FingerErrors.INSTANCE.algorithmError
        }

        // Load configuration
        val configBuffer: RTBuffer

        try {
            // Only IOException is mapped to configError; other exceptions propagate to the caller.
            configBuffer = configLoader.loadConfig()
        } catch (e: IOException) {
            return FingerErrors.INSTANCE.configError
        }

        // Setup engine
        val setupResult = runAndCheck {
            mscEngine.setUp(
                context,
                config.captureConfiguration,
                buffers,
                MscLogForwarder(config.captureConfiguration.logLevel)::LogCallback,
                configBuffer
            )

        }

        // If setup fails, the state is not advanced, so preview and capture calls keep returning
        // callbackOrderError.
        if(setupResult is MscError) return setupResult

        // Pass the plugin name to the engine
        mscEngine.setStringParameter(197901, pluginName)
        mscEngine.triggerEvent(327686)

        // Apply capture config
        val captureConfig = config.captureConfiguration
        val timeout = config.timeout

        callbacksProvider.registerCallbacks()

        // 4K is enabled only for the latent sub-preset; other presets leave that parameter
        // untouched.
        if (captureConfig.subpreset == LivenessLevel.LATENT.code) {
            mscEngine.setIntParameter(
                CameraCode.CAMERA_4K.code,
                ToggleState.ENABLED.code
            )
        }

        mscEngine.setIntParameter(
            ParameterKey.TIMEOUT.code,
            timeout
        )

        // Camera configuration
        val cameraConfig = config.camera
        cameraConfig.toString()

        mscEngine.setIntParameter(
            CameraCode.CAMERA_SELECTION.code,
            cameraConfig.cameraSide.code
        )

        // Any other torch value leaves the torch as it is.
        when(cameraConfig.torch){
            OnOffState.ON -> torchController.setTorch(Torch.ON)
            OnOffState.OFF -> torchController.setTorch(Torch.OFF)
            else -> {}
        }

        mscEngine.setIntParameter(
            CameraCode.CAMERA_ACTION.code,
            10
        )

        // The camera action is applied after the camera selection and torch have been set.
        mscEngine.triggerEvent(CaptureCommand.APPLY_CAMERA_ACTION.code)

        // Initialize preview
        cameraPreview.initialize(mscEngine, emptyList())
        // Preview initialization comes last. startPreview requires this state, which is set
        // whenever this point is reached, whatever state the call started in.
        engineState = STATE_APPLIED

        return CaptureResult2.IdleState
    }

    /** Retrieves an image parameter from the engine */
    override fun getImage(): RTImage? {

        return mscEngine.getRTImageParameter(197894)
    }

    /** Reads numeric parameter value by identifier */
    override fun getNumber(id: Int): Double? {
        return mscEngine.getDoubleParameter(id)

    }

    /**
     * Waits for preview initialization completion
     * @return CaptureResult indicating success or a preview error
     */
    override suspend fun startPreview(): CaptureResult2 {

        // Preview may start only after applySettings has succeeded.
        if (engineState != STATE_APPLIED) {
            return FingerErrors.INSTANCE.callbackOrderError
        }

        // Any exception from waiting, other than cancellation, is reported as previewError, and
        // the state stays STATE_APPLIED.
        return try {
            awaitPreviewStart()
            setState(STATE_PREVIEW)
            CaptureResult2.IdleState
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FingerErrors.INSTANCE.previewError
        }
    }

    /**
     * Suspends until camera preview enters running state
     * @throws Exception when the preview reports an error
     */
    private suspend fun awaitPreviewStart() {

        // The listener is attached before start is called, so an immediate onStarted cannot be
        // missed.
        suspendCancellableCoroutine<Unit> { continuation ->

            cameraPreview.attachPreviewListener(object : PreviewStatusListener {
                override fun onStarted() {
                    continuation.resume(Unit)
                }

                override fun onError(error: PreviewError) {
                    continuation.resumeWithException(
                        Exception("Msc preview initialization Failed")
                    )
                }
            })

            when (cameraPreview.getState()) {

                PreviewState.NOT_RUNNING,
                PreviewState.STOPPED -> {
                    // Completion for this branch arrives through the listener's onStarted or
                    // onError.
                    cameraPreview.start(emptyList())
                }

                else -> {
                    // A preview in any other state is treated as already running, so the wait ends
                    // at once.
                    continuation.resume(Unit)
                }
            }
        }
    }

    /** Registers an engine callback for the given id */
    override fun setCallback(id: Int, onCallback: MSCCallback) {

        mscEngine.registerCallback(id, onCallback)
    }

    companion object {

        const val STATE_INITIALIZED = 1

        const val STATE_APPLIED = 2

        const val STATE_PREVIEW = 3

        const val STATE_CAPTURING = 4

        /**
         * No guarded command accepts this state, so every guarded call after destroy returns
         * callbackOrderError.
         */
        const val STATE_DESTROYED = 5
    }

    private fun setState(state: Int) {
        engineState = state
    }

    fun turnTorchOff(){
        mscEngine.setIntParameter(CameraCode.CAMERA_ACTION.code, OnOffState.OFF.code)
        mscEngine.triggerEvent(CaptureCommand.APPLY_CAMERA_ACTION.code)
    }

    override fun attachContainer(rtvRecordFile: Container){
        // The container handle is given to the engine before the start event, so the recording has
        // a target.
        mscEngine.setPointerParameter(196869 ,rtvRecordFile.nativeHandle)
        mscEngine.triggerEvent(RecordCommand.START_RECORD.code)
    }

    fun turnTorchOn(){
        mscEngine.setIntParameter(CameraCode.CAMERA_ACTION.code,OnOffState.ON.code)
        mscEngine.triggerEvent(CaptureCommand.APPLY_CAMERA_ACTION.code)
    }

    /** Configures and initiates RTV replay sequence */
    private fun startRtvReplay(): Int {
        var status: Int = rtvReplay.createRtvReplayFileContainer()
        if (status == 0) {
            val container = rtvReplay.rtvReplayFileContainer
            if (container == null) {
                // Container creation reported 0 but no container is available.
                status = -6
            } else {
                status = mscEngine.setPointerParameter(CameraCode.REPLAY_RTV.code, container.nativeHandle)
            }
        }

        // Replay starts only if every preparation step returned 0. Otherwise the first non-zero
        // status is returned and no event is triggered.
        return if (status == 0) {
            mscEngine.triggerEvent(CaptureCommand.START_REPLAY.code)
        } else {
            status
        }
    }

    /** Terminates RTV replay playback and releases resources */
    private fun stopRtvReplay(): Int {
        val status = mscEngine.triggerEvent(CaptureCommand.STOP_REPLAY.code)
        // The container is closed whatever status the stop event returned.
        rtvReplay.closeRtvReplayContainer()
        mscEngine.getStringParameter(196615)?.let {
            CaptureSession.setGeneralInfo(it)
        }
        return status
    }

    /** Clears the torch callbacks and closes the engine */
    override fun destroy() {
        // Callbacks are cleared before close, so the torch switch no longer holds functions that
        // drive this engine.
        torchController.clearCallbacks()
        mscEngine.close()
        engineState = STATE_DESTROYED
    }
}
