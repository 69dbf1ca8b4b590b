/*
 * Drives a native capture engine through setup, preview, capture and teardown, turning the
 * engine's integer return codes into ErrorBase results. update loads the algorithm plugin and
 * config, opens diagnostics and optional file logging, sets up the engine, and pushes the
 * configuration parameters before handing the engine to the camera preview. startPreview suspends
 * until the preview reports that it has started. startCapture and stopCapture drive either a live
 * capture or an RTV replay and forward engine analytics strings to the aggregator. A private state
 * field orders the calls: the preview and capture methods return callbackOrderError, without
 * touching the engine, when called out of order.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.setStringParameter
import com.dramevik.common.capturesdk.core.engine.setUp
import com.dramevik.common.capturesdk.core.engine.diagnostics.ATFPluginCheck
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.diagnostics.URTCollector
import com.dramevik.plugin.atf.ATFConfiguration
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.preview.CaptureView
import com.dramevik.smartsdk.preview.PreviewState
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import morpho.urt.msc.mscengine.MSCEngine
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

internal class MscWrapper(
    private val context: Context,
    private val callbacksProvider: Stoppable,
    private val pluginLoader: FrameSource,
    private val configLoader: ConfigLoader,
    private val mscEngine: Engine,
    private val cameraPreview: CaptureView,
    private val rtvReplay: RtvReplay,
    private val diagnosticProvider: UrtCollectorFactory,
    private val aggregator: CaptureListener2
) : SceneController2 {
    companion object {
        /**
         * TimeUnit converts 2 seconds to 2000 ms, narrowed to Int for the engine's int parameter;
         * it is sent only for passive video subpresets.
         */
        private val startTimeoutMs = TimeUnit.SECONDS.toMillis(2).toInt()
    }

    /**
     * Both are set in update: the collector each time update gets past loading, logSession only
     * when logging is enabled; destroy releases both.
     */
    private var logSession: LogsToFile? = null
    private var collector: URTCollector? = null

    /**
     * Starts as Updating, so the preview and capture calls fail with callbackOrderError until an
     * update succeeds.
     */
    private var state = State.Updating

    /**
     * Construction throws ClassCastException unless the injected Stoppable is a
     * CallbackRegistry.
     */
    init {
        (callbacksProvider as CallbackRegistry).setMscWrapper(this)
    }

    /**
     * An error return before the Ready step leaves state unchanged, so startPreview keeps
     * returning callbackOrderError after a failed update.
     */
    override fun update(configuration: MscConfiguration): ErrorBase {
        // Reading the name or buffers may throw, and any Exception there becomes
        // algorithmLoadError.
        val plugin = try {
            pluginLoader.name to pluginLoader.buffers
        } catch (ignore: Exception) {
            return CaptureErrors2.INSTANCE.algorithmLoadError
        }
        val smartSdkConfig = try {
            // Only IOException maps to configLoadError; any other exception from loading escapes
            // update.
            configLoader.loadConfig()
        } catch (ignore: IOException) {
            return CaptureErrors2.INSTANCE.configLoadError
        }
        val (sdkAlgorithmName, generators) = plugin
        // The collector is created whatever the log level, because destroy and RTV recording use
        // it too.
        collector = diagnosticProvider.createCollector(context, configuration)
        // File logging starts only for a level other than the DISABLED code. The collecting
        // session is started before LogsToFile wraps the collector.
        if (configuration.captureConfiguration.logLevel != LogLevel2.DISABLED.code) {
            logSession = collector?.run {
                startCollectingSession()
                LogsToFile(this)
            }
            logSession?.run()
        }

        // Setup receives a log callback built from the level and the possibly null logSession; a
        // non-zero return is mapped by executeEngineCall.
        val initResult = executeEngineCall {
            mscEngine.setUp(
                context,
                configuration.captureConfiguration,
                generators,
                MscLogCallbackAdapter(configuration.captureConfiguration.logLevel, logSession)::LogCallback,
                smartSdkConfig
            )
        }

        // Only an MscError result aborts here, so every parameter below is applied only after
        // setup.
        if (initResult is MscError) return initResult

        // Parameters and events addressed by raw engine id
        mscEngine.setStringParameter(
            197901,
            sdkAlgorithmName
        )
        mscEngine.triggerEvent(327686)
        // Sends the plugin loader's state code as the ARTEFACTS parameter.
        mscEngine.setIntParameter(
            CameraMetadataKey.ARTEFACTS.code,
            pluginLoader.state.code
        )

        // Callbacks are registered before the new parameters are applied.
        configuration.let { (_, _, nbChallenge, seed, granularity, timeout) ->
            callbacksProvider.registerCallbacks()

            // Destructuring takes components three to six of MscConfiguration: nbChallenge, seed,
            // granularity and timeout.
            mscEngine.setIntParameter(CameraMetadataKey.SEED.code, seed)
            mscEngine.setIntParameter(
                CameraMetadataKey.METADATA_MODE.code,
                1
            )
            mscEngine.setIntParameter(CameraMetadataKey.TIMEOUT.code, timeout)
            // Granularity is optional; when it is null, the engine parameter is not set.
            granularity?.let {
                mscEngine.setIntParameter(
                    CameraMetadataKey.GRANULARITY.code,
                    it.code
                )
            }
            // Both challenge ids are set only for the three CR2D subpresets with a non-null
            // nbChallenge; otherwise neither is sent.
            if (configuration.captureConfiguration.subpreset in setOf(
                    CaptureCode.CHALLENGE_CR2D_HIGH.code,
                    CaptureCode.CHALLENGE_CR2D_MEDIUM.code,
                    CaptureCode.CHALLENGE_CR2D_LOW.code
                ) && nbChallenge != null
            ) {
                val nbChallengeValue = nbChallenge.toInt()
                mscEngine.setIntParameter(
                    208919,
                    1
                )
                mscEngine.setIntParameter(
                    208920,
                    nbChallengeValue
                )
            }
            // The camera side is set first. Then two camera actions are applied in turn, the torch
            // code and then the fixed value 10, each followed by APPLY_CAMERA_ACTION.
            configuration.camera.let { camera ->
                mscEngine.setIntParameter(
                    CameraMetadataKey.CAMERA_SELECTION.code,
                    camera.cameraSide.code
                )
                mscEngine.setIntParameter(CameraMetadataKey.CAMERA_ACTION.code, camera.torch.code)
                mscEngine.triggerEvent(CaptureCommand.APPLY_CAMERA_ACTION.code)
                mscEngine.setIntParameter(CameraMetadataKey.CAMERA_ACTION.code, 10)
                mscEngine.triggerEvent(CaptureCommand.APPLY_CAMERA_ACTION.code)
            }
            if (configuration.captureConfiguration.subpreset in setOf(
                    CaptureCode.PASSIVE_VIDEO_LOW.code,
                    CaptureCode.PASSIVE_VIDEO_MEDIUM.code,
                    CaptureCode.PASSIVE_VIDEO_HIGH.code
                )
            ) {
                // Passive video subpresets also receive startTimeoutMs, which is 2000.
                mscEngine.setIntParameter(
                    196613,
                    startTimeoutMs
                )
            }
        }

        // Ready is set before the preview is initialized with the engine and an empty list.
        // EmptyFrameResult is the same success value that executeEngineCall returns for code 0.
        state = State.Ready
        cameraPreview.initialize(mscEngine, emptyList())
        return EmptyFrameResult
    }
    override suspend fun startPreview(): ErrorBase {
        // Requires Ready, which is reached only through a successful update or through
        // stopPreview.
        if (state != State.Ready) return CaptureErrors2.INSTANCE.callbackOrderError
        try {
            awaitPreviewStarted()
        } catch (e: CancellationException) {
            throw e
        } catch (ignore: Exception) {
            return CaptureErrors2.INSTANCE.previewInitError
        }
        try {
            state = State.Capturing
        } catch (ignore: Exception) {
            return CaptureErrors2.INSTANCE.previewInitError
        }
        return EmptyFrameResult
    }

    /**
     * The listener is attached before start so that onStarted or onError can resume the
     * continuation. A preview that is neither NOT_RUNNING nor STOPPED resumes at once without
     * being started.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun awaitPreviewStarted() = suspendCancellableCoroutine { continuation ->
        cameraPreview.attachPreviewListener(PreviewContinuationListener(continuation))

        when (cameraPreview.getState()) {
            PreviewState.NOT_RUNNING, PreviewState.STOPPED -> cameraPreview.start(emptyList())
            else -> continuation.resume(Unit)
        }
    }

    override fun stopPreview(): ErrorBase {
        // Valid only while Capturing. State moves to Ready before the engine event, so it stays
        // Ready even when the event returns a non-zero code.
        if (state != State.Capturing) return CaptureErrors2.INSTANCE.callbackOrderError
        state = State.Ready
        return executeEngineCall {
            mscEngine.triggerEvent(
                CaptureCommand.STOP_PREVIEW.code
            )
        }
    }

    override fun stopCapture(): ErrorBase {
        // Valid only in Finalizing, that is after startCapture; it returns to Capturing, so
        // capture can start again.
        if (state != State.Finalizing) return CaptureErrors2.INSTANCE.callbackOrderError
        state = State.Capturing
        val res = executeEngineCall {
            // In live capture, RTV recording stops first when enabled and then STOP_CAPTURE is
            // sent; in replay mode, stopReplay runs instead.
            if (!rtvReplay.isRtvReplayEnable) {
                stopRtvRecording()
                mscEngine.triggerEvent(CaptureCommand.STOP_CAPTURE.code)
            } else {
                stopReplay()
            }
        }
        // General analytics are read and forwarded even when the stop call failed; a null string
        // is skipped.
        mscEngine.getStringParameter(AnalyticsMetadataKey.GENERAL_ANALYTICS.code)?.let {
            aggregator.onGeneralInfo(it)
        }
        return res
    }

    /**
     * Has no state check; from Destroyed, the four state-checked calls return callbackOrderError.
     * Collection finishes and logging stops before the engine closes.
     */
    override fun destroy() {
        collector?.finishCollectionSession()
        logSession?.stop()
        mscEngine.close()
        state = State.Destroyed
    }

    /**
     * Records nothing unless the ATF plugin is present and recordRtvFiles is set. It passes
     * MSCEngine.getInstance(), not the injected engine.
     */
    private fun stopRtvRecording() {
        runIfAtfPluginAdded {
            if (ATFConfiguration.recordRtvFiles) {
                collector?.stopRecordingRtv(MSCEngine.getInstance())
            }
        }
    }

    /**
     * A new ATFPluginCheck is created on every call, so the plugin check runs each time.
     */
    private fun runIfAtfPluginAdded(action: () -> Unit) {
        if (ATFPluginCheck().checkIfPluginAdded())
            action.invoke()
    }

    /**
     * Calling this has side effects. It forwards camera analytics, moves Capturing to
     * Finalizing and starts capture or replay, so a second call returns callbackOrderError.
     */
    override fun startCapture(): ErrorBase {
            if (state != State.Capturing) {
                return CaptureErrors2.INSTANCE.callbackOrderError
            }
            mscEngine.getStringParameter(AnalyticsMetadataKey.CAMERA_ANALYTICS.code)?.let {
                aggregator.onCameraInfo(it)
            }
            state = State.Finalizing
            return executeEngineCall {
                // When enabled, RTV recording starts before the START_CAPTURE event; in replay
                // mode, startReplay runs instead.
                if (!rtvReplay.isRtvReplayEnable) {
                    runIfAtfPluginAdded {
                        if (ATFConfiguration.recordRtvFiles) {
                            collector?.startRecordingRtvFile(MSCEngine.getInstance())
                        }
                    }
                    mscEngine.triggerEvent(CaptureCommand.START_CAPTURE.code)
                } else {
                    startReplay()
                }
            }
        }

    /**
     * The container is closed whatever code STOP_REPLAY returns, and that code is what stopCapture
     * maps.
     */
    private fun stopReplay(): Int {

        val returnCode = mscEngine.triggerEvent(CaptureCommand.STOP_REPLAY.code)
        rtvReplay.closeRtvReplayContainer()
        return returnCode
    }

    /**
     * Returns the first non-zero status from container creation, a missing container (-6) and
     * setting the replay pointer; when all are zero, it returns START_REPLAY's code. For example,
     * create 0, container present and pointer 0 give the START_REPLAY result.
     */
    private fun startReplay(): Int {
        var stats = rtvReplay.createRtvReplayFileContainer()
        if (stats == 0) {
            val rtvReplayFileContainer = rtvReplay.rtvReplayFileContainer
            stats = if (rtvReplayFileContainer != null) {
                mscEngine.setPointerParameter(
                    CameraMetadataKey.REPLAY_RTV.code,
                    rtvReplayFileContainer.nativeHandle
                )
            } else {
                -6
            }
        }
        return if (stats == 0) {
            mscEngine.triggerEvent(CaptureCommand.START_REPLAY.code)
        } else {
            stats
        }
    }

    /**
     * These pass-throughs sit outside SceneController2 and return the engine's value, or null,
     * unchanged.
     */
    fun getDoubleParameter(key: Int): Double? {
        return mscEngine.getDoubleParameter(key)
    }

    fun getIntParameter(key: Int): Int? {
        return mscEngine.getIntParameter(key)
    }

    fun getRtvBuffer(value: Int): RTBuffer? {
        return mscEngine.getRTBufferParameter(value)
    }

    fun getRtvImage(value: Int): RTImage? {
        return mscEngine.getRTImageParameter(value)
    }

    fun registerCallback(code: Int, onCallback: MSCCallback) {
        mscEngine.registerCallback(code, onCallback)
    }

    /**
     * Zero gives EmptyFrameResult and any other code goes to mapMscError, for example -6 from
     * startReplay.
     */
    private fun executeEngineCall(block: () -> Int): ErrorBase {
        val returnCode = block.invoke().takeIf { it != 0 }
            ?: return EmptyFrameResult
        return CaptureErrors2.INSTANCE.mapMscError(returnCode)
    }

    /**
     * Bridges preview callbacks to the suspended awaitPreviewStarted. onError drops the
     * PreviewError and resumes with a generic Exception, which startPreview turns into
     * previewInitError.
     */
    private class PreviewContinuationListener(
        private val continuation: CancellableContinuation<Unit>
    ) :
        PreviewStatusListener {
        override fun onStarted() {
            continuation.resume(Unit)
        }

        override fun onError(error: PreviewError) {
            continuation.resumeWithException(Exception("Msc preview initialization Failed"))
        }
    }

    /**
     * Usual order is Updating, then Ready (update), Capturing (startPreview), Finalizing
     * (startCapture), and back to Capturing (stopCapture). stopPreview() returns Capturing to Ready.
     */
    private enum class State {
        Updating,
        Ready,
        Capturing,
        Finalizing,
        Destroyed
    }
}
