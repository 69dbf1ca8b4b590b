/*
 * Drives the capture engine through integer parameters and event codes. setUpEngine loads feature
 * buffers and the engine config, sets up the engine and starts logging; applyAdditionalParams
 * pushes optional settings and camera actions; applyDocumentConfig sets per-document features and
 * the minimum DPI, then starts live capture or replay; stopCapture and closeEngine end the
 * session. Every engine call passes its return code to checkResult, which turns any nonzero code
 * into an exception from ErrorMapper. The mutable cameraConfig is shared state: initCameraConfig
 * replaces it, and both the camera parameters and the DPI choice read it.
 */
package com.dramevik.capture.document

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.ImprovedDetectionValidator
import com.dramevik.common.capturesdk.core.engine.setUp
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage
import morpho.urt.msc.mscengine.MSCEngine
import com.dramevik.common.capturesdk.core.preferences.SharedPreferencesProvider

/**
 * Wrapper around [Engine] to provide high-level API.
 */
internal class MscEngineWrapper(
    private val context: Context,
    private val engine: Engine,
    private val options: CaptureOptions,
    private val urtCollector: FileLogger,
    private val pluginLoader: FeatureConfigLoader,
    private val configLoader: ConfigLoader,
    private val documentCaptureState: CaptureResultBuilder,
    private val exceptionHandler: ExceptionLogger,
) {
    /**
     * The replay flag is read from shared preferences, and both applyDocumentConfig and
     * stopCapture branch on it, so start and stop use the same mode.
     */
    private val rtvReplay: RtvReplay = RtvReplay(SharedPreferencesProvider.get(context))
    /**
     * Holds options.camera until initCameraConfig swaps in a copy; its uhd value drives the DPI
     * table in applyDocumentConfig.
     */
    private var cameraConfig = options.camera

    /**
     * All parameters are set before the start event is triggered, so a failing setParameter throws
     * before capture or replay begins.
     */
    fun applyDocumentConfig(
        config: IdModel,
        documentPageConfiguration: DocumentPageConfiguration,
    ) {
        // ESF is enabled only when the FACE_IDCARD plugin file is listed; otherwise it is forced
        // to DISABLED, whatever the page configuration asks for.
        setParameter(
            CaptureParameter.FEATURE_ESF,
            if (PluginFile.FACE_IDCARD.pluginName in pluginLoader.listFeatureConfigFiles()) {
                documentPageConfiguration.esfDetector.mapFeatureMode()
            } else {
                FeatureMode.DISABLED.code
            },
        )
        val uhdEnabled = cameraConfig.uhd == ToggleState2.ENABLED
        setParameter(
            CaptureParameter.MIN_DPI, when (config) {
                // For ID, the outcome follows UHD alone: MRZ on or off gives 250 without UHD and
                // 400 with it.
                IdModel.ID -> {
                    when {
                        documentPageConfiguration.mrzDetector.isEnabled() && uhdEnabled -> 400
                        documentPageConfiguration.mrzDetector.isEnabled() -> 250
                        !uhdEnabled -> 250
                        else -> 400
                    }
                }

                // For ID1, MRZ or PDF417 on gives 300 without UHD and 400 with it, the same values
                // as with both off.
                IdModel.ID1 -> {
                    when {
                        (documentPageConfiguration.mrzDetector.isEnabled() ||
                                documentPageConfiguration.pdf417Detector.isEnabled()) && uhdEnabled -> 400

                        documentPageConfiguration.mrzDetector.isEnabled() ||
                                documentPageConfiguration.pdf417Detector.isEnabled() -> 300

                        !uhdEnabled -> 300
                        else -> 400
                    }
                }

                IdModel.ID2 -> {
                    when {
                        documentPageConfiguration.mrzDetector.isEnabled() && uhdEnabled -> 400
                        documentPageConfiguration.mrzDetector.isEnabled() -> 250
                        !uhdEnabled -> 250
                        else -> 400
                    }
                }

                // ID3 uses the lowest thresholds: 200 without UHD, 350 with it.
                IdModel.ID3 -> {
                    when {
                        documentPageConfiguration.mrzDetector.isEnabled() && uhdEnabled -> 350
                        documentPageConfiguration.mrzDetector.isEnabled() -> 200
                        !uhdEnabled -> 200
                        else -> 350
                    }
                }
            },
        )
        // Each IdModel maps one to one onto the IdModelCode of the same name.
        setParameter(
            CaptureParameter.DOCUMENT_FORMAT, when (config) {
                IdModel.ID -> IdModelCode.ID
                IdModel.ID1 -> IdModelCode.ID1
                IdModel.ID2 -> IdModelCode.ID2
                IdModel.ID3 -> IdModelCode.ID3
            }.code,
        )
        // Each detector's RequirementLevel is converted by mapFeatureMode, e.g. OPTIONAL becomes
        // ENABLED.
        setParameter(
            CaptureParameter.FEATURE_MRZ,
            documentPageConfiguration.mrzDetector.mapFeatureMode(),
        )
        setParameter(
            CaptureParameter.FEATURE_PDF417,
            documentPageConfiguration.pdf417Detector.mapFeatureMode(),
        )
        setParameter(
            CaptureParameter.FEATURE_QRCODE,
            documentPageConfiguration.qrCodeDetector.mapFeatureMode(),
        )
        // The page configuration is recorded on the result builder before the start event, so it
        // stays recorded even if starting throws.
        documentCaptureState.withPageConfiguration(documentPageConfiguration)
        // In replay mode, a nonzero code from creating the container is thrown as a mapped error.
        // A container that is still null after success is thrown from a fixed code. The
        // container's native handle is then passed as a pointer parameter before START_REPLAY.
        if (rtvReplay.isRtvReplayEnable) {
            val th = rtvReplay.createRtvReplayFileContainer()
            if (th != 0) {
                throw ErrorMapper.fromErrorCode(th)
            }
            val rtvReplayFileContainer =
                rtvReplay.rtvReplayFileContainer ?: throw ErrorMapper.fromErrorCode(-6)
            checkResult(
                engine.setPointerParameter(
                    CaptureParameter.REPLAY_RTV.code,
                    rtvReplayFileContainer.nativeHandle,
                ),
            )
            triggerEvent(CameraCommand.START_REPLAY)
        } else {
            triggerEvent(CameraCommand.START_CAPTURE)
        }
    }

    /**
     * The replay container is closed only after STOP_REPLAY succeeds, because a failing trigger
     * throws first.
     */
    fun stopCapture() {
        if (rtvReplay.isRtvReplayEnable) {
            triggerEvent(CameraCommand.STOP_REPLAY)
            rtvReplay.closeRtvReplayContainer()
        } else {
            triggerEvent(CameraCommand.STOP_CAPTURE)
        }
    }

    /**
     * Builds the engine configuration from the capture configuration's codes. Any failure while
     * loading buffers or config is replaced by AlgorithmLoadException or
     * ConfigurationLoadException, and the original exception is dropped.
     */
    fun setUpEngine() {
        val coreParams = options.captureConfiguration
        val configuration = EngineConfiguration(
            app = coreParams.app.code,
            preset = coreParams.preset.code,
            subpreset = coreParams.subpreset.code,
            logLevel = coreParams.logLevel.code,
        )
        val buffers = kotlin.runCatching {
            pluginLoader.loadFeatureBuffers()
        }.getOrElse {
            throw AlgorithmLoadException()
        }
        val config = kotlin.runCatching {
            configLoader.loadConfig()
        }.getOrElse {
            throw ConfigurationLoadException()
        }
        // onLog is passed in as the engine's log sink.
        val mscResult = engine.setUp(context, configuration, buffers, ::onLog, config)
        // The version is recorded before mscResult is checked, so it is set even when setup fails.
        val version = MSCEngine.getMSCVersion().versionName
        documentCaptureState.withVersionName(version)
        checkResult(mscResult)
        // Logging starts only after setup has succeeded.
        urtCollector.startLogs()
        setParameter(
            CaptureParameter.IMPROVED_BARCODE_VALIDATION,
            ImprovedDetectionValidator().improvedDetection().value,
        )
    }

    /**
     * Until this runs, cameraConfig keeps options.camera with its own torch state; the other
     * camera fields carry over unchanged.
     */
    fun initCameraConfig() {
        // Start from the configured camera with the torch disabled
        cameraConfig = options.camera.copy(
            torch = TorchState.OFF,
        )
    }

    /**
     * Only non-null optional values are sent to the engine. The timeout is always sent, multiplied
     * by 1000 (e.g. 30 becomes 30000).
     */
    fun applyAdditionalParams() {
        val additionalParams = options.additionalOptions
        with(additionalParams) {
            ocr?.let { setParameter(CaptureParameter.OCR, it.code) }
            rectification?.let { setParameter(CaptureParameter.RECTIFICATION, it.code) }
            qualityLevel?.let { setParameter(CaptureParameter.QUALITY_LEVEL, it.code) }
            shootStill?.let { setParameter(CaptureParameter.SHOOT_STILL, it.code) }
            minDPI?.let { setParameter(CaptureParameter.MIN_DPI, it.toInt()) }
            setParameter(CaptureParameter.TIMEOUT, (timeout * 1000).toInt())
        }

        val camera = cameraConfig
        setParameter(CaptureParameter.CAMERA_SELECTION, camera.cameraSide.code)
        // The torch code is set once directly, then set again through applyCameraAction, which
        // also triggers APPLY_CAMERA_ACTION.
        setParameter(CaptureParameter.CAMERA_ACTION, camera.torch.code)
        applyCameraAction(CaptureParameter.CAMERA_ACTION, camera.torch.code)
        applyCameraAction(CaptureParameter.UHD, camera.uhd.code)

        // Applied last, after the torch and UHD actions.
        applyCameraAction(CaptureParameter.CAMERA_ACTION, 10)
    }

    /**
     * The finally block stops logging even when close returns a nonzero code and checkResult
     * throws.
     */
    fun closeEngine() {
        try {
            checkResult(engine.close())
        } finally {
            urtCollector.stopLogs()
        }
    }

    /**
     * These readers pass the code straight to the engine and return its nullable result unchanged,
     * without going through checkResult.
     */
    fun readString(parameter: Int): String? = engine.getStringParameter(parameter)
    fun readRtImage(parameter: Int): RTImage? = engine.getRTImageParameter(parameter)
    fun readBuffer(parameter: Int): RTBuffer? = engine.getRTBufferParameter(parameter)
    fun readInt(parameter: Int): Int? = engine.getIntParameter(parameter)
    fun readDouble(parameter: Int): Double? = engine.getDoubleParameter(parameter)
    /**
     * Unlike applyAdditionalParams, this sends the value as given, with no multiplication by 1000.
     */
    fun setTimeout(timeout: Int) {
        setParameter(CaptureParameter.TIMEOUT, timeout)
    }

    fun registerCallback(parameter: Int, callback: MSCCallback) {
        engine.registerCallback(parameter, callback)
    }

    fun logMessage(message: String) {
        urtCollector.log(message)
    }

    fun reportError(error: Exception) {
        exceptionHandler.logError(error)
    }

    /**
     * The level argument is ignored; each line is prefixed with the configured log level instead.
     */
    internal fun onLog(level: Int, msg: String) {
        urtCollector.log("[${options.captureConfiguration.logLevel}] message: $msg")
    }

    private fun RequirementLevel.mapFeatureMode() = when (this) {
        RequirementLevel.OPTIONAL -> FeatureMode.ENABLED
        RequirementLevel.MANDATORY -> FeatureMode.MANDATORY
        RequirementLevel.DISABLED -> FeatureMode.DISABLED
    }.code

    private fun setParameter(parameter: CaptureParameter, value: Int) {
        checkResult(engine.setIntParameter(parameter.code, value))
    }

    private fun triggerEvent(event: CameraCommand) {
        checkResult(engine.triggerEvent(event.code))
    }

    /**
     * If setting the parameter fails, it throws before the apply event is triggered.
     */
    private fun applyCameraAction(parameter: CaptureParameter, value: Int) {
        setParameter(parameter, value)
        triggerEvent(CameraCommand.APPLY_CAMERA_ACTION)
    }

    /**
     * Zero means success; any other code becomes an exception.
     */
    private fun checkResult(result: Int) {
        if (result != 0) {
            throw ErrorMapper.fromErrorCode(result)
        }
    }
}
