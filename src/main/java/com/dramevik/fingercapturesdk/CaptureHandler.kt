/*
 * Runs a latent finger capture session, driven by start, cancel and destroy calls and by result,
 * timeout and error callbacks. Each of start, cancel and destroy checks the license first. While
 * the engine is still loading, start registers the handler as the aggregator's result callback,
 * applies the MSC settings, reports the lens distance range and hands over the torch controller.
 * It then launches preview and capture on ioScope. Results, timeouts and errors arrive later
 * through the aggregator, and currentState decides which of them still count. A latent result is
 * converted to PNG and passed to the aggregator.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRange
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeUnavailable
import com.dramevik.capture.finger.api.model.Error
import com.dramevik.capture.finger.api.model.ErrorType
import com.dramevik.capture.finger.api.model.LatentImage
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import com.dramevik.common.capturesdk.core.utils.toColorSpace
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import morpho.rt.imageconvert.Image
import morpho.rt.imageconvert.MorphoImageConvert

/**
 * Runs one capture session through LoadingEngine, Capturing, Canceled and Completed; every ending
 * path releases the engine and calls aggregator.clearBuffers.
 */
internal class CaptureHandler(
    private val useCase: UseCase,
    private val aggregator: CaptureEventListener,
    private val msc: MscController,
    private val ui: FingerCaptureCallback,
    private val captureLogger: CaptureLogger,
    private val ioScope: CoroutineScope,
    uiScope: CoroutineScope
): FingerResultCallback, CaptureControl {

    /**
     * start() configures the engine only in LoadingEngine, and the callbacks check this state to
     * drop events that come after a cancel or the end of a session.
     */
    private var currentState = CaptureState.LoadingEngine

    // Returns the first MSC error, or the result of the final MSC call
    private suspend fun startPreviewAndCapture(): Any {
        // If the preview fails, the call returns at once, so the scene is never started and
        // capture is never requested.
        val previewResult = msc.startPreview()
        if (previewResult is MscError) return previewResult

        ui.startScene()

        return msc.startCapture()
    }

    override fun onTimeout() {
        // Only a running capture can time out. A timeout that arrives after a cancel or after
        // completion is ignored.
        if (currentState != CaptureState.Capturing) return
        currentState = CaptureState.Completed
        releaseResources()
        val error = Error(ErrorType.TIMEOUT, FingerErrorCode.TIMEOUT.value, "Capture completed with timeout")
        val errorEvent = CaptureSession.failLatentCapture(error, useCase)
        captureLogger.logEvent(errorEvent)
        ui.onCaptureTimeout()
        aggregator.onError(error)
    }

    fun onError(error: Error) {
        // Unlike onTimeout, this does not check the state, so it also ends a session that is
        // still loading the engine.
        currentState = CaptureState.Completed
        releaseResources()
        val errorEvent = CaptureSession.failLatentCapture(error, useCase)
        captureLogger.logEvent(errorEvent)
        ui.onCaptureFailure()
        aggregator.onError(error)
    }
    override fun onResults(fingerImages: List<FingerImage>) {
        // Only a canceled session drops results. A session already Completed by a timeout or an
        // error still runs the release and reporting again.
        if (currentState == CaptureState.Canceled) return
        currentState = CaptureState.Completed
        releaseResources()
        // For any other use case, the results only end the session and release resources; nothing
        // is reported.
        if (useCase is LatentUseCase) {
            if (fingerImages.isEmpty()) {
                val error = Error(ErrorType.BAD_CAPTURE, FingerErrorCode.INTERNAL_UNKNOWN_ERROR.value, "There is none finger")
                val errorEvent = CaptureSession.failLatentCapture(error, useCase)
                captureLogger.logEvent(errorEvent)
                ui.onCaptureFailure()
                aggregator.onError(Error(ErrorType.BAD_CAPTURE, FingerErrorCode.INTERNAL_UNKNOWN_ERROR.value, "There is none finger"))
                return
            }
            ui.onCaptureSuccess()
            val successEvent = CaptureSession.completeLatentCapture(useCase)
            captureLogger.logEvent(successEvent)
            CaptureSession.reset()

            // Only the first image is used. The emptiness check above guarantees that index 0
            // exists.
            val capturedImage = fingerImages[0]
            // The source dimensions are read before conversion, so LatentImage carries the raw
            // image's width and height alongside the PNG bytes.
            val sourceWidth = capturedImage.image.width
            val sourceHeight = capturedImage.image.height
            val rtvImage = capturedImage.image
            
            // Convert the raw image to PNG
            System.loadLibrary("MorphoImageConvert")
            System.loadLibrary("c++_shared")
            // The conversion image copies the source color space, size, DPI and stride, and then
            // takes the raw pixel data as its buffer.
            val image = Image(rtvImage.colorSpace.toColorSpace(), rtvImage.width, rtvImage.height, rtvImage.resolutionDPI, rtvImage.stride)
            image.buffer = rtvImage.data.data
            val imageBuffer = MorphoImageConvert.RAWToPNG(image, 6)

            aggregator.onLatentImage(LatentImage(sourceWidth, sourceHeight, imageBuffer))
        }
    }
    private fun checkLicense(): Boolean {
        val currentDate = Date()
        val licenseDate = ""
        
        // An empty expiration date means the license never expires
        if (licenseDate.length == 0) {
            return true
        }
        
        // A date that does not match the day/month/year pattern parses to null and falls through
        // to the failure path.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val expirationDate = try {
            dateFormat.parse(licenseDate)
        } catch (e: ParseException) {
            null
        }
        
        // The license is valid up to and including the expiration date
        if (expirationDate != null && !currentDate.after(expirationDate)) {
            return true
        }
        // The failure path ends the session through onError, which completes the state, releases
        // resources and notifies the UI and the aggregator. The callers then return at once.
        onError(Error(ErrorType.INVALID_LICENSE, FingerErrorCode.LICENSE_ERROR.value, "License expired"))
        return false
    }

    private fun startCapture() {
        // The state is set before the launch, so a cancel or a timeout that arrives while the
        // preview is starting is still handled.
        currentState = CaptureState.Capturing
        CaptureSession.markCaptureStart()
        // Milliseconds are truncated to whole seconds, for example 15500 ms becomes 15 s.
        ui.updateTimeout(TimeUnit.MILLISECONDS.toSeconds(useCase.latentTimeoutMillis().toLong()).toInt())

        // The MSC calls run on ioScope, and a failure is switched back to the main dispatcher
        // before onError runs. A successful result is not handled here, because images arrive
        // later through onResults.
        ioScope.launch {
            val result = startPreviewAndCapture()

            if (result is MscError) {
                withContext(Dispatchers.Main) {
                    onError(Error(result.type, result.code, result.message))
                }
            }
        }
    }

    private fun releaseResources() {
        msc.apply {
            // Capture is stopped before the preview, which is the reverse of the order in which
            // they were started.
            stopCapture()
            stopPreview()
        }
        aggregator.clearBuffers()
    }

    override fun cancel() {
        if (!checkLicense()) return
        // Outside an active capture, cancel does nothing and no cancel event is logged.
        if (currentState != CaptureState.Capturing) return
        val cancelError = Error(ErrorType.CANCEL, CancelCommand.CANCEL.value, "Capture canceled")
        val errorEvent = CaptureSession.failLatentCapture(cancelError, useCase)
        captureLogger.logEvent(errorEvent)
        // The state is set before releasing resources, so a late onResults or onTimeout is
        // ignored.
        currentState = CaptureState.Canceled
        releaseResources()
        ui.onCaptureCancelled()
    }
    override fun destroy() {
        if (!checkLicense()) return
        // destroy does not check the state or release the capture itself; it only tears down the
        // controller and the UI.
        msc.destroy()
        ui.destroy()
    }

    override fun start() {
        if (!checkLicense()) return
        when (currentState) {
            CaptureState.LoadingEngine -> {
                // Set up callback when starting capture
                aggregator.setResultCallback(this)
                
                CaptureSession.setUseCaseType(useCase)
                
                // Configure MSC
                val mscConfig = MscConfiguration(
                    captureConfiguration = EngineConfiguration(
                        app = MscAppType.MSC_APP_FINGERPRINT.code,
                        preset = MscPreset.MSC_PRESET_TRACK.code,
                        subpreset = when (useCase) {
                            is LatentUseCase -> LivenessLevel.LATENT
                            else -> throw NoWhenBranchMatchedException()
                        }.code,
                        logLevel = FingerLogLevel.DISABLED.code
                    ),
                    camera = CameraConfiguration(
                        torch = OnOffState.ON,
                        cameraSide = CameraSide.REAR
                    ),
                    timeout = useCase.latentTimeoutMillis()
                )

                // If the settings fail, the session ends and start returns before startCapture.
                val setupResult = msc.applySettings(mscConfig)
                if (setupResult is MscError) {
                    onError(Error(setupResult.type, setupResult.code, setupResult.message))
                    return
                }


                // If either lens value is null, no distance range is reported at all.
                val minDistance = msc.getNumber(LensParameter.LENS_MIN.code)?.toFloat()
                val maxDistance = msc.getNumber(LensParameter.LENS_MAX.code)?.toFloat()
                if (allNonNull(minDistance, maxDistance)) {
                    // A minimum of -1 or a maximum of 0 gives CaptureDistanceRangeUnavailable. A
                    // minimum of 5 with a maximum of 20 gives the range (0, 5, 20, 0).
                    val distRange: CaptureDistanceRangeResult = if (minDistance!! < 0 || maxDistance!! <= 0) {
                        CaptureDistanceRangeUnavailable()
                    } else {
                        CaptureDistanceRangeSuccess(
                            CaptureDistanceRange(0F, minDistance, maxDistance, 0F)
                        )
                    }
                    ui.onDistanceRange(distRange)
                    aggregator.onDistanceRange(distRange)
                }

                // Handle torch controller for latent capture
                if (useCase is LatentUseCase &&
                    msc is MscWrapper) {
                        // The torch controller is handed over only when the controller is the
                        // MscWrapper implementation.
                        useCase.listeners.torchListener.onTorchControllerProvided(
                            msc.getTorchController()
                        )
                }
            }
            // Calling start a second time ends the session with an error and does not start
            // another capture.
            CaptureState.Capturing -> return onError(
                Error(ErrorType.UNKNOWN, FingerErrorCode.INTERNAL_UNKNOWN_ERROR.value, "Capture was already started")
            )
            // Canceled and Completed sessions go straight to startCapture, reusing the settings
            // applied earlier without configuring the engine again.
            CaptureState.Canceled, CaptureState.Completed -> Unit
        }

        // Launch capture flow
        startCapture()
    }
}
