/*
 * Drives a finger or hand biometric capture on the MSC engine. The constructor loads reference
 * templates and a threshold into the engine, addCallbacks registers the engine callbacks, and
 * startCapture clears per-capture state before handing over to the base class. Single finger
 * images arrive one at a time and are stored in imagesMap by engine index. When the hand image
 * arrives, applyHandAndAmputeeChangesIfNeeded rebuilds images from that map in index order,
 * assigns finger locations and appends the hand image. The capture-finished callback, run on
 * androidHandler, checks the images and liveness, then reports success to every
 * FingerCaptureResultListener or reports failure through notifier. Throughout, tracking boxes,
 * distance feedback and authentication results go to optional listeners, and fingerCaptureState
 * gathers the analytics logged once per outcome.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import com.dramevik.capturesdk.AmputeeFingerState2
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dramevik.capturesdk.AnalyticsLogger
import com.dramevik.capturesdk.AuthResult
import com.dramevik.capturesdk.CaptureEvent2
import com.dramevik.capturesdk.CaptureFailureDispatcher
import com.dramevik.capturesdk.CaptureState2
import com.dramevik.capturesdk.FingerCaptureDataBuilder
import com.dramevik.capturesdk.FingerImage
import com.dramevik.capturesdk.FingerLocationMapper
import com.dramevik.capturesdk.FingerSets
import com.dramevik.capturesdk.createImage
import com.dramevik.capturesdk.ImageBatchLauncher
import com.dramevik.capturesdk.OperationType
import com.dramevik.common.capturesdk.core.utils.toMorphoImage
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.smartsdk.analytics.FingerLivenessInfo
import com.dramevik.smartsdk.analytics.Result
import com.dramevik.smartsdk.analytics.event.FingerCapture
import com.dramevik.smartsdk.analytics.event.FingerCaptureFailure
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.dramevik.smartsdk.analytics.event.MscFingers
import com.dramevik.smartsdk.capture.FingerCaptureResult
import com.dramevik.smartsdk.capture.FingerLivenessResult
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.capture.msc.data.finger.Finger
import com.dramevik.smartsdk.capture.msc.data.finger.Hand
import com.dramevik.smartsdk.capture.results.FingerImagePreview
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRange
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeUnavailable
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.BiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerQuality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureAuthenticationListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.FingerCaptureCurrentDistanceListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.FingerCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import java.util.TreeMap
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

/**
 * Extends BioCaptureHandler with the finger plugin variant; engine access goes through the
 * MSCEngine singleton and the base-class msc* helpers, and listener calls from engine callbacks
 * are posted to androidHandler.
 */
class FingerCaptureHandler(context: Context, options: IFingerCaptureOptions) :
    BioCaptureHandler(context, options, PluginVariant.FINGER), IFingerCaptureHandler {

    companion object {
        private const val TAG = "FingerCaptureHandler"
        /**
         * Name of the boolean field read from the camera-info JSON in deviceCalibrated.
         */
        private const val CAMERA_CALIBRATED_FIELD_NAME = "MSCCalibFound"
        /**
         * Written by disableAutoTorch; startCapture writes it and then switches the torch on
         * explicitly.
         */
        private const val DISABLE_AUTO_TORCH_MSC_PARAM_VALUE = 1
    }

    private var bioCaptureAuthenticationListener: BioCaptureAuthenticationListener? = null
    private var fingerCaptureFeedbackListener: FingerCaptureFeedbackListener? = null
    private var fingerCaptureTrackingListener: FingerCaptureTrackingListener? = null
    private var fingerCaptureCurrentDistanceListener: FingerCaptureCurrentDistanceListener? = null
    private val fingerCaptureState = FingerCaptureDataBuilder()
    /**
     * Listeners are only added, never removed here, so registering the same listener twice makes
     * it receive every success callback twice.
     */
    private val resultListeners = mutableListOf<FingerCaptureResultListener>()
    /**
     * Built over the same list that setFingerCaptureResultListener appends to; used for failure
     * reports from onFailure and onCaptureTimeout.
     */
    private val notifier = CaptureFailureDispatcher(resultListeners)

    /**
     * Only the hand-image path refills this list, from imagesMap, and appends the hand image last;
     * completeCapture reads it to choose success or failure, and it is cleared at each capture
     * start and after a success.
     */
    private var images = mutableListOf<FingerImage>()
    /**
     * Filled directly in the box callback and drained in a Runnable posted to androidHandler, so
     * every access locks on the list itself.
     */
    private val trakingList = ArrayList<FingerTracking>()
    /**
     * Keyed by the engine's finger index, so values come out in ascending index order; a second
     * image with the same index replaces the first.
     */
    private val imagesMap = TreeMap<Int, FingerImage>()
    /**
     * Holds the configured hand and amputee fingers; fingerInfo.selectedFingers gains one finger
     * per single-finger callback and is emptied when amputee locations are assigned.
     */
    private val handHandler: AmputeeFingerState2
    private val bioCaptureMode: BioCaptureMode

    /**
     * Engine setup runs during construction: reference templates and the threshold are pushed into
     * the engine before addCallbacks registers anything.
     */
    init {
        setReferences(options.biometricReference)
        setThreshold(options.threshold)
        val liveness = options.liveness
        handHandler = AmputeeFingerState2(
            options.hand,
            options.amputeeFingers
        )
        holder.setLiveness(liveness)
        // The configured liveness is recorded in the analytics state under the key "type",
        // alongside the per-finger and "global" entries added later.
        fingerCaptureState.setMode(options.bioCaptureMode)
            .addLivenessInfo("type", liveness)

        captureOptionsIdentifier = options.hashCode()
        fingerCaptureState.setDatFiles(datFiles)
        // The cast expects captureSettings to be an IFingerCaptureOptions; any other type throws
        // ClassCastException during construction.
        bioCaptureMode = (captureSettings as IFingerCaptureOptions).bioCaptureMode
    }

    /**
     * Called only from the hand callback after locations are set: appends the latest engine
     * capture info, then parses the engine's JSON into MscFingers for tracking boxes and records
     * whether the camera is calibrated.
     */
    private fun addFingersAnalyticsToCaptureState() {
        saveMscCaptureInfo()
        // Unlike the read inside saveMscCaptureInfo, this read and the Gson parse below have no
        // catch here, so their exceptions go to the hand callback, which catches only
        // IllegalArgumentException.
        val mscJson = MSCEngine.getInstance().GetStringParameter(204825)
        val mscFingers = Gson()
            .fromJson(mscJson, MscFingers::class.java)
        fingerCaptureState.deviceCalibrated = deviceCalibrated()
        fingerCaptureState.fingerTrackingBoxes = mscFingers.toFingerBoxes()
    }

    /**
     * Sets final locations on the finger images and appends the hand image. In FINGERS mode with
     * amputees, images are matched to the hand's remaining fingers in order; without amputees
     * exactly four images get real locations; THUMB mode names a single image as the thumb; other
     * modes keep the engine locations.
     */
    private fun applyHandAndAmputeeChangesIfNeeded(image: FingerImage) {
        // Replaces images with the map's values in ascending engine index, dropping whatever the
        // list held before.
        images = sortedListOfImages()
        if (bioCaptureMode == BioCaptureMode.FINGERS) {
            if (handHandler.amputeeFingers.getMissingFingers().isNotEmpty()) {
                val fingerInfo = handHandler.fingerInfo
                // Left hands walk FingerSets.fingersAscending and right hands fingersDescending,
                // so the first sorted image pairs with the first finger in that hand's order.
                val allFingers: List<Finger> = when (fingerInfo.hand) {
                    Hand.LEFT -> {
                        FingerSets.fingersAscending
                    }
                    Hand.RIGHT -> {
                        FingerSets.fingersDescending
                    }
                }
                // Example: three selected fingers and one missing finger; the missing one is
                // removed from the hand's order and the first three remaining fingers are kept, so
                // images[i] gets the location of regularFingers[i].
                val regularFingers = (allFingers - fingerInfo.amputeeFingers.getMissingFingers())
                    .take(fingerInfo.selectedFingers.size)
                // Emptied before the size check, so it stays empty even when the check below
                // throws.
                fingerInfo.selectedFingers.clear()

                // More images than fingers throws; the hand callback catches this, stops capture
                // and reports BAD_CAPTURE_HAND. Fewer images than fingers is accepted and the
                // extra fingers are simply not used.
                if (images.size > regularFingers.size) {
                    throw IllegalArgumentException("Images count is not equal to registered fingers count.")
                }

                val hand = handHandler.hand
                images.forEachIndexed { index, fingerImage ->
                    fingerImage.biometricLocation = FingerLocationMapper.locationOf(
                        hand, regularFingers[index]
                    )
                }
            } else {
                // assume that 4 fingers where captured
                if (images.size == 4) {
                    val hand = handHandler.hand
                    // Image i of the sorted list gets the location of fingerFromIndex(i, hand), so
                    // four images map to four distinct fingers of the configured hand.
                    images.forEachIndexed { index, fingerImage ->
                        fingerImage.biometricLocation = FingerLocationMapper.locationOf(
                            hand, FingerLocationMapper.fingerFromIndex(
                                index, hand
                            )
                        )
                    }
                } else {
                    // Any count other than four marks every finger image FINGER_UNKNOWN; for
                    // example three images with no amputee fingers all become unknown.
                    images = images.toMutableList().onEach {
                        it.biometricLocation = BiometricLocation.FINGER_UNKNOWN
                    }
                }
            }
        } else if (bioCaptureMode == BioCaptureMode.THUMB) {
            images = ArrayList(images)
            // Only a single image is named as the configured hand's thumb; zero or several images
            // are all marked unknown.
            if (images.size == 1) {
                images.first().biometricLocation =
                    when (handHandler.hand) {
                        Hand.LEFT -> BiometricLocation.FINGER_LEFT_THUMB
                        Hand.RIGHT -> BiometricLocation.FINGER_RIGHT_THUMB
                    }
            } else {
                images.forEach { it.biometricLocation = BiometricLocation.FINGER_UNKNOWN }
            }
        }

        // The hand image's engine location is overwritten from the configured hand, and it is
        // appended after all finger images, so it is always the last entry of images and is
        // included in getMorphoImages.
        image.biometricLocation =
            when (handHandler.hand) {
                Hand.LEFT -> BiometricLocation.HAND_LEFT
                Hand.RIGHT -> BiometricLocation.HAND_RIGHT
            }
        images.add(image)
    }

    /**
     * Returns false when the engine gives no camera info; otherwise returns the boolean field
     * named by CAMERA_CALIBRATED_FIELD_NAME from the top-level JSON object.
     */
    private fun deviceCalibrated(): Boolean {
        val cameraInfo = MSCEngine.getInstance().GetStringParameter(197382)
        cameraInfo ?: return false

        return JsonParser.parseString(cameraInfo)
            .asJsonObject
            .get(CAMERA_CALIBRATED_FIELD_NAME)
            .asBoolean
    }

    private fun disableAutoTorch() {
        mscSetInt32Parameter(197381, DISABLE_AUTO_TORCH_MSC_PARAM_VALUE)
    }

    /**
     * One MorphoImage per FingerImage in the same order, hand image included, with imgqual copied
     * into imageQuality; map returns a new list on each call.
     */
    private fun getMorphoImages(fingerImages: List<FingerImage>): List<MorphoImage> {
        return fingerImages.map {
            MorphoImage(it.biometricLocation, BiometricModality.FRICTION_RIDGE, it.morphoImage).apply {
                imageQuality = it.imgqual
            }
        }
    }

    /**
     * Only images with a displayImage give a preview, so hand images, built with a null display
     * image, are skipped. Each preview converts the raw display image to PNG bytes and decodes
     * them into a Bitmap tagged with the image's location.
     */
    private fun getPreviewImages(fingerImages: List<FingerImage>): List<FingerImagePreview> {
        return fingerImages.mapNotNull {
            it.displayImage?.let { image ->
                System.loadLibrary("MorphoImageConvert")
                System.loadLibrary("c++_shared")

                val imageBytes = MorphoImageConvert.RAWToPNG(image.toMorphoImage(), 6)
                FingerImagePreview(
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size),
                    it.biometricLocation
                )
            }
        }
    }

    private fun imagesNotEmpty() = images.isNotEmpty()

    /**
     * True only when liveness is configured and the engine result is LIVE.
     */
    private fun isAlive(result: FingerLivenessResult): Boolean {
        return livenessEnabled() && result == FingerLivenessResult.LIVE
    }

    private fun livenessEnabled() =
        (captureSettings as IFingerCaptureOptions).liveness != FingerLiveness.NO_LIVENESS

    /**
     * Example: with NO_LIVENESS any result passes, UNCHECKED included; with liveness configured
     * only LIVE passes.
     */
    private fun livenessPassed(result: FingerLivenessResult) =
        !livenessEnabled() || isAlive(result)

    private fun makeBiometricInfo(location: BiometricLocation) = BiometricInfo()
        .apply {
            biometricLocation = location
            biometricModality = BiometricModality.FRICTION_RIDGE
        }

    private fun noImages() = images.isEmpty()

    /**
     * Capture is stopped first; if stopping throws, TECHNICAL_ISSUE is recorded but listeners
     * still receive the original captureError. The failure event is logged before listeners are
     * notified with an empty Bundle.
     */
    private fun onFailure(captureError: CaptureError, location: BiometricLocation) {
        try {
            internalStopCapture()
        } catch (e: MSCException) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
        }
        saveCaptureFailureEvent(captureError)

        notifier.dispatchCaptureFailure(captureError, makeBiometricInfo(location), Bundle())
    }

    /**
     * Finger capture succeeded!
     */
    private fun onFingersCaptured(result: FingerCaptureResult) {
        // Each listener is called twice: first with the images alone, then with a fresh list of
        // the same images plus previews built from display images.
        val morphoImages = getMorphoImages(images)
        for (listener in resultListeners) {
            listener.onCaptureSuccess(morphoImages, result)
        }

        val morphoImagesWithPreview = getMorphoImages(images)
        val previewImages = getPreviewImages(images)
        for (listener in resultListeners) {
            listener.onCaptureSuccess(morphoImagesWithPreview, previewImages, result)
        }
        // After notifying: stop the duration timer, stop capture and read general analytics, log
        // the success event, then clear images; listeners hold lists built by map, so the clear
        // does not empty them.
        saveCaptureDuration()
        stopCaptureAndStoreGeneralAnalytics()
        saveCaptureSuccessEvent()
        images.clear()
    }

    /**
     * Keys are location names, so images sharing a location overwrite each other; four
     * FINGER_UNKNOWN fingers plus a HAND_LEFT image leave two entries, and that map size becomes
     * segmentationScoresCount in the events.
     */
    private fun prepareSegmentationQualityAnalyticsData(morphoImages: List<MorphoImage>) {
        for (morphoImage in morphoImages) {
            val key = morphoImage.biometricLocation.name
            val value = morphoImage.imageQuality
            fingerCaptureState.locationToQuality[key] = value
        }
    }

    /**
     * Stops the counter started in startCapture and stores its elapsed milliseconds for the
     * analytics event.
     */
    private fun saveCaptureDuration() {
        durationCounter.stop()
        fingerCaptureState.captureDuration = durationCounter.elapsedMillis()
    }

    /**
     * Advances the attempt numbers, snapshots fingerCaptureState, and logs a FingerCaptureFailure
     * carrying captureError; nothing is logged unless AnalyticsLogger is initialized.
     */
    private fun saveCaptureFailureEvent(captureError: CaptureError) {
        updateCaptureAttempts()
        val captureData = fingerCaptureState.build()
        val analyticsEvent = CaptureEvent2(
            OperationType.CAPTURE,
            when (val result = Result.FAILURE) {
                Result.SUCCESS -> FingerCapture(
                    mode = captureData.mode,
                    segmentationScoresCount = captureData.locationToQuality.size,
                    result = result,
                    captureDuration = captureData.captureDuration,
                    locationToQuality = captureData.locationToQuality,
                    operationType = OperationType.CAPTURE,
                    livenessInfoMapping = captureData.livenessInfoMapping,
                    attemptGroupUuid = captureData.attemptGroupUuid,
                    attemptNumber = captureData.attemptNumber,
                    datFiles = captureData.datFiles,
                    fingerBoxes = captureData.fingerTrackingBoxes,
                    cameraCalibrated = captureData.deviceCalibrated,
                    crossmatchingScoresForFingers = captureData.crossmatchingScoresForFingers,
                    mscAnalytics = captureData.mscAnalytics
                )
                Result.FAILURE -> FingerCaptureFailure(
                    mode = captureData.mode,
                    error = captureError,
                    segmentationScoresCount = captureData.locationToQuality.size,
                    result = result,
                    captureDuration = captureData.captureDuration,
                    locationToQuality = captureData.locationToQuality,
                    operationType = OperationType.CAPTURE,
                    livenessInfoMapping = captureData.livenessInfoMapping,
                    attemptGroupUuid = captureData.attemptGroupUuid,
                    attemptNumber = captureData.attemptNumber,
                    datFiles = captureData.datFiles,
                    fingerBoxes = captureData.fingerTrackingBoxes,
                    cameraCalibrated = captureData.deviceCalibrated,
                    crossmatchingScoresForFingers = captureData.crossmatchingScoresForFingers,
                    mscAnalytics = captureData.mscAnalytics
                )
                else -> {
                    ""
                }
            }
        )
        if(AnalyticsLogger.initialized)
            AnalyticsLogger.logger.log(analyticsEvent.eventType.getEventName(), analyticsEvent.data)
    }

    /**
     * Attempt numbers are copied into the state before resetAttemptState, so the logged event
     * carries the attempt that succeeded.
     */
    private fun saveCaptureSuccessEvent() {
        updateCaptureAttempts()
        resetAttemptState()
        val captureData = fingerCaptureState.build()
        val analyticsEvent = CaptureEvent2(
            OperationType.CAPTURE,
            when (val result = Result.SUCCESS) {
                Result.SUCCESS -> FingerCapture(
                    mode = captureData.mode,
                    segmentationScoresCount = captureData.locationToQuality.size,
                    result = result,
                    captureDuration = captureData.captureDuration,
                    locationToQuality = captureData.locationToQuality,
                    operationType = OperationType.CAPTURE,
                    livenessInfoMapping = captureData.livenessInfoMapping,
                    attemptGroupUuid = captureData.attemptGroupUuid,
                    attemptNumber = captureData.attemptNumber,
                    datFiles = captureData.datFiles,
                    fingerBoxes = captureData.fingerTrackingBoxes,
                    cameraCalibrated = captureData.deviceCalibrated,
                    crossmatchingScoresForFingers = captureData.crossmatchingScoresForFingers,
                    mscAnalytics = captureData.mscAnalytics
                )
                Result.FAILURE -> FingerCaptureFailure(
                    mode = captureData.mode,
                    error = CaptureError.NO_INFO,
                    segmentationScoresCount = captureData.locationToQuality.size,
                    result = result,
                    captureDuration = captureData.captureDuration,
                    locationToQuality = captureData.locationToQuality,
                    operationType = OperationType.CAPTURE,
                    livenessInfoMapping = captureData.livenessInfoMapping,
                    attemptGroupUuid = captureData.attemptGroupUuid,
                    attemptNumber = captureData.attemptNumber,
                    datFiles = captureData.datFiles,
                    fingerBoxes = captureData.fingerTrackingBoxes,
                    cameraCalibrated = captureData.deviceCalibrated,
                    crossmatchingScoresForFingers = captureData.crossmatchingScoresForFingers,
                    mscAnalytics = captureData.mscAnalytics
                )
                else -> {
                    ""
                }
            }
        )
        if(AnalyticsLogger.initialized)
            AnalyticsLogger.logger.log(analyticsEvent.eventType.getEventName(), analyticsEvent.data)
    }

    /**
     * A failing read is ignored and the previous camera info stays.
     */
    private fun saveMscCameraAnalytics() {
        try {
            val cameraInfo = MSCEngine.getInstance().GetStringParameter(197382)
            fingerCaptureState.cameraInfo = cameraInfo
        } catch (ignored: Exception) {
        }
    }

    /**
     * Appends the newest engine capture info string to the stored list; if the stored list is
     * null, the !! throws and the catch leaves the state as it was.
     */
    private fun saveMscCaptureInfo() {
        try {
            val captureInfo = MSCEngine.getInstance().GetStringParameter(204825)

            val combinedList = mutableListOf<String>()
            combinedList.addAll(fingerCaptureState.captureInfo!!)
            combinedList.add(captureInfo)
            fingerCaptureState.captureInfo = combinedList
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each template is loaded in order as buffer, then location, then trigger event; an exception
     * on one template is printed and the loop moves to the next. A null reference or template list
     * loads nothing.
     */
    private fun setReferences(reference: IBiometricReference?) {
        reference?.templates?.let { templates ->
            templates.forEach {
                try {
                    mscSetBufferParameter(204801,
                        RTBuffer(it.buffer, it.buffer.size)
                    )
                    mscSetInt32Parameter(197892,
                        BiometricLocation.getMSCBiometricLocation(it.biometricLocation)
                    )
                    mscTriggerEvent(327685)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * toInt keeps only the low 32 bits, so a Long outside the Int range wraps.
     */
    private fun setThreshold(threshold: Long) {
        mscSetInt32Parameter(197907, threshold.toInt())
    }

    private fun setTorchAgain() {
        setTorch(Torch.ON)
    }

    /**
     * TreeMap values come out in ascending key order: images stored under keys 3, 0 and 1 come
     * back in the order 0, 1, 3.
     */
    private fun sortedListOfImages(): MutableList<FingerImage> {
        return ArrayList(imagesMap.values)
    }

    /**
     * Swallows MSCException so the success and failure paths still go on to their analytics and
     * listener calls.
     */
    private fun stopCaptureAndStoreGeneralAnalytics() {
        try {
            internalStopCapture()
            saveGeneralMscAnalytics()
        } catch (ignored: MSCException) {
            // Capture could not be stopped; general analytics are skipped
        }
    }

    /**
     * Advances the base-class attempt state, then copies its group id and retry count into
     * fingerCaptureState for the next logged event.
     */
    private fun updateCaptureAttempts() {
        updateAttemptState()
        fingerCaptureState.attemptGroupUuid = attemptsState.session.attemptGroupUuid
        fingerCaptureState.attemptNumber = attemptsState.session.retryCount
    }

    /**
     * Registers one engine callback per event id. All but the batch-complete callback return early
     * once the handler is finished or destroyed, and the ones that reach listeners post that work
     * to androidHandler.
     */
    override fun addCallbacks() {
        // Finger bounding box tracking
        MSCEngine.getInstance().RegisterCallback(270337, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                if (MSCEngine.getInstance() == null) return

                val location = MSCEngine.getInstance().GetInt32Parameter(197892)
                val x = MSCEngine.getInstance().GetInt32Parameter(204802)
                val y = MSCEngine.getInstance().GetInt32Parameter(204803)
                val w = MSCEngine.getInstance().GetInt32Parameter(204804)
                val h = MSCEngine.getInstance().GetInt32Parameter(204805)
                val orientation = MSCEngine.getInstance().GetInt32Parameter(204806)
                val qidx = MSCEngine.getInstance().GetInt32Parameter(204826)
                val qm =
                    MSCEngine.getInstance().GetInt32Parameter(204827)
                val qh =
                    MSCEngine.getInstance().GetInt32Parameter(204828)
                try {
                    val biometricLocation =
                        BiometricLocation.getBiometricLocationFromMSC(location).name
                    // Stored under the location name, so a later box for the same location
                    // overwrites the score.
                    fingerCaptureState.crossmatchingScoresForFingers[biometricLocation] = qidx
                } catch (e: IllegalArgumentException) {
                    // Unknown location: the score is not stored
                }
                // Example with qm 50 and qh 80: qidx 40 is LOW, 60 is MEDIUM, 80 is HIGH; qh of 0
                // gives UNAVAILABLE whatever qidx is, because it is tested first.
                val quality = when {
                    qh == 0 ->
                        FingerQuality.UNAVAILABLE
                    qidx < qm ->
                        FingerQuality.LOW
                    qidx < qh ->
                        FingerQuality.MEDIUM
                    else ->
                        FingerQuality.HIGH
                }
                val cameraWidth = MSCEngine.getInstance().GetInt32Parameter(198152)
                val cameraHeight = MSCEngine.getInstance().GetInt32Parameter(198153)

                // A zero width adds no box. x and y are the box centre: x 300 with w 100 gives
                // left 250, and w 101 also gives 250 because integer division drops the half.
                if (w != 0) {
                    val left = x - w / 2
                    val top = y - h / 2

                    val tracking =
                        FingerTracking(left, top, w, h, cameraWidth, cameraHeight, orientation, quality)
                    synchronized(trakingList) { trakingList.add(tracking) }
                }
            }
        })

        // Tracking batch complete: hand the collected boxes to the listener
        MSCEngine.getInstance().RegisterCallback(270338, object :
            MSCCallback {
            // The boxes are copied and cleared before the listener gets them. With no
            // listener set they keep accumulating until startCapture clears them.
            override fun Callback() {
                // Checked when the batch completes; the listener is read again with ?. inside the
                // Runnable because it can be cleared before the post runs.
                if (fingerCaptureTrackingListener != null) {
                    androidHandler.post(object : Runnable {
                        override fun run() {
                            // The list is copied and cleared under one lock, so boxes added
                            // afterwards go to the next batch and the listener gets its own list.
                            val ft = synchronized(trakingList) {
                                val copy = ArrayList<FingerTracking>(trakingList)
                                trakingList.clear()
                                copy
                            }
                            fingerCaptureTrackingListener?.onTracking(ft)
                        }
                    })
                }
            }
        })

        // Single finger image available
        MSCEngine.getInstance().RegisterCallback(270339, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                val originalImage =
                    MSCEngine.getInstance().GetImageParameter(197894)
                val displayImage = MSCEngine.getInstance().GetImageParameter(204829)

                // If the original image is missing, nothing is recorded for this finger.
                if (originalImage == null) {
                    return
                }

                // The finger is added to selectedFingers before the image is converted, so if
                // conversion yields null below, selectedFingers holds a finger that has no entry
                // in imagesMap.
                val key = MSCEngine.getInstance().GetInt32Parameter(204818)
                val fingerState = handHandler.fingerInfo
                fingerState.selectedFingers.add(FingerLocationMapper.fingerFromIndex(key, fingerState.hand))

                //determine finger position
                val imageQuality =
                    MSCEngine.getInstance().GetInt32Parameter(197895)
                val location = MSCEngine.getInstance().GetInt32Parameter(197892)
                // An engine location that cannot be mapped becomes FINGER_UNKNOWN instead of
                // dropping the image.
                val biometricLocation = try {
                    BiometricLocation.getBiometricLocationFromMSC(location)
                } catch (e: Exception) {
                    BiometricLocation.FINGER_UNKNOWN
                }
                val colorSpace = ImageUtils.getColorSpace(originalImage.colorSpace)
                // If RAWToRAW throws, a raw image is built straight from the engine buffer with
                // the same colour space, size, stride and resolution.
                val img = try {
                    ImageUtils.RAWToRAW(
                        originalImage.data.data,
                        originalImage.colorSpace,
                        originalImage.width,
                        originalImage.height,
                        originalImage.stride,
                        originalImage.resolutionDPI
                    )
                } catch (e: Exception) {
                    val image = createImage(
                        colorSpace,
                        originalImage.width,
                        originalImage.height,
                        originalImage.stride,
                        originalImage.resolutionDPI
                    )
                    image.setBuffer(originalImage.data.data)
                    image
                }

                // A null conversion result drops this finger; nothing is stored in imagesMap.
                img?: return
                imagesMap[key] = FingerImage(
                    img,
                    displayImage,
                    biometricLocation,
                    imageQuality
                )

                // Per-finger liveness is stored under the finger's location name, so two fingers
                // with the same location keep only the later result.
                if (livenessEnabled()) {
                    val livenessResult =
                        MSCEngine.getInstance().GetInt32Parameter(204812)
                    val analyticsStatus =
                        FingerLivenessResult.fromMscValue(livenessResult).toAnalyticsStatus()
                    fingerCaptureState.addLivenessInfo(
                        biometricLocation.name,
                        FingerLivenessInfo(analyticsStatus)
                    )
                }
            }
        })
        //  Capture finished
        MSCEngine.getInstance().RegisterCallback(270341, object :
            MSCCallback {
            // Runs on androidHandler because Callback below posts it.
            private fun completeCapture() {
                if (isFinishedOrDestroyed()) return
                // Stays UNCHECKED when liveness is off and is handed to listeners inside
                // FingerCaptureResult.
                var livenessResult = FingerLivenessResult.UNCHECKED

                if (livenessEnabled()) {
                    livenessResult = FingerLivenessResult.fromMscValue(mscGetIntParameter(204813))
                    val analyticsStatus = livenessResult.toAnalyticsStatus()


                    fingerCaptureState.livenessInfoMapping["global"] =
                        FingerLivenessInfo(analyticsStatus)
                }

                // images is filled only by the hand callback, so finger images waiting in
                // imagesMap without a hand image still count as no images here.
                val morphoImages = getMorphoImages(images)

                dataCollector.runIfRecording(
                    dataCollector.settings.saveCapturedImages == DebugOption.ENABLED,
                    ImageBatchLauncher(dataCollector, morphoImages)
                )
                // Quality analytics are stored before the outcome is decided, so both success and
                // failure events carry them.
                prepareSegmentationQualityAnalyticsData(morphoImages)

                // Success needs a non-empty images list, where the appended hand image counts, and
                // a passing liveness check.
                if (imagesNotEmpty() && livenessPassed(livenessResult)) {
                    onFingersCaptured(FingerCaptureResult(livenessResult))
                } else if (bioCaptureMode == BioCaptureMode.AUTHENTICATION) {
                    // Failures are not reported in authentication mode
                    return
                } else {
                    // Capture is stopped here and again inside onFailure; both calls catch
                    // MSCException.
                    stopCaptureAndStoreGeneralAnalytics()
                    // Starts as CAPTURE_TIMEOUT; no images turns it into BAD_CAPTURE_FINGERS, and
                    // images with liveness configured but a non-LIVE result turn it into
                    // LIVENESS_CHECK.
                    var captureError = CaptureError.CAPTURE_TIMEOUT
                    if (noImages()) {
                        captureError = CaptureError.BAD_CAPTURE_FINGERS
                    } else if (imagesNotEmpty() && (livenessEnabled() && livenessResult != FingerLivenessResult.LIVE)) {
                        captureError = CaptureError.LIVENESS_CHECK
                    }
                    // Duration is stored before onFailure so the failure event logged there
                    // includes it.
                    saveCaptureDuration()
                    onFailure(captureError, BiometricLocation.FINGER_UNKNOWN)
                }
                // The authentication-mode return above skips this, leaving captureState unchanged
                // on those failures.
                captureState = CaptureState2.FINISHED
            }

            override fun Callback() {
                // Posting keeps all completion logic on the handler's thread, in order with the
                // other posted listener calls.
                androidHandler.post {
                    this.completeCapture()
                }
            }
        })

        // Hand capture finished
        MSCEngine.getInstance().RegisterCallback(270340, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                val location = MSCEngine.getInstance().GetInt32Parameter(197892)
                val image =
                    MSCEngine.getInstance().GetImageParameter(197894)
                val imageQuality =
                    MSCEngine.getInstance().GetInt32Parameter(197895)

                // A missing hand image is dropped in authentication mode; otherwise stop and
                // failure run together in one posted Runnable, with HAND_UNKNOWN when the location
                // cannot be mapped.
                if (image == null) {
                    if (bioCaptureMode == BioCaptureMode.AUTHENTICATION) {
                        // Failures are not reported in authentication mode
                        return
                    }

                    androidHandler.post(object : Runnable {
                        override fun run() {
                            try {
                                internalStopCapture()
                            } catch (e: MSCException) {
                                e.printStackTrace()
                            }
                            val biometricLocation = try {
                                BiometricLocation.getBiometricLocationFromMSC(
                                    location
                                )
                            } catch (e: Exception) {
                                BiometricLocation.HAND_UNKNOWN
                            }
                            onFailure(CaptureError.BAD_CAPTURE_HAND, biometricLocation)

                        }
                    })
                } else {
                    val colorSpace = ImageUtils.getColorSpace(image.colorSpace)
                    // Same conversion fallback as the finger callback: if RAWToRAW throws, a raw
                    // image is built directly from the engine buffer.
                    val morphoImage = try {
                        ImageUtils.RAWToRAW(
                            image.data.data,
                            image.colorSpace,
                            image.width,
                            image.height,
                            image.stride,
                            image.resolutionDPI
                        )
                    } catch (e: Exception) {
                        val xx = createImage(
                            colorSpace,
                            image.width,
                            image.height,
                            image.stride,
                            image.resolutionDPI
                        )
                        xx.setBuffer(image.data.data)
                        xx
                    }

                    val biometricLocation = try {
                        BiometricLocation.getBiometricLocationFromMSC(location)
                    } catch (e: Exception) {
                        BiometricLocation.HAND_UNKNOWN
                    }

                    val fingerImage = FingerImage(
                        morphoImage,
                        null,
                        biometricLocation,
                        imageQuality
                    )

                    // If location assignment throws, capture is stopped at once on the callback's
                    // thread, the failure is posted, and the fingers analytics are not added.
                    try {
                        applyHandAndAmputeeChangesIfNeeded(fingerImage)
                        addFingersAnalyticsToCaptureState()
                    } catch (e: IllegalArgumentException) {
                        try {
                            internalStopCapture()
                        } catch (e: MSCException) {
                            e.printStackTrace()
                        }

                        androidHandler.post(object : Runnable {
                            override fun run() {
                                onFailure(CaptureError.BAD_CAPTURE_HAND, biometricLocation)
                            }
                        })
                    }
                }
            }
        })

        // Authentication succeeded
        MSCEngine.getInstance().RegisterCallback(270342, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                // The engine id is widened to Long; the success and failure callbacks differ only
                // in the status they report.
                val id = MSCEngine.getInstance().GetInt32Parameter(197897)
                val authResult = AuthResult(id.toLong(), AuthenticationStatus.SUCCESS)

                androidHandler.post(object : Runnable {
                    override fun run() {
                        bioCaptureAuthenticationListener?.onAuthenticationResult(authResult)
                    }
                })

            }
        })

        // Authentication failed
        MSCEngine.getInstance().RegisterCallback(270343, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                val id = MSCEngine.getInstance().GetInt32Parameter(197897)
                val authResult = AuthResult(id.toLong(), AuthenticationStatus.FAILURE)

                androidHandler.post(object : Runnable {
                    override fun run() {
                        bioCaptureAuthenticationListener?.onAuthenticationResult(authResult)
                    }
                })

            }
        })

        // Current distance feedback
        MSCEngine.getInstance().RegisterCallback(270344, object :
            MSCCallback {
            override fun Callback() {
                if (isFinishedOrDestroyed()) return

                if (MSCEngine.getInstance() == null) return

                val currentDistance =
                    MSCEngine.getInstance().GetDoubleParameter(204821)
                        .toFloat()
                val minDistance =
                    MSCEngine.getInstance().GetDoubleParameter(204822)
                        .toFloat()
                val maxDistance =
                    MSCEngine.getInstance().GetDoubleParameter(204823)
                        .toFloat()

                androidHandler.post(object : Runnable {
                    override fun run() {
                        // The raw distance goes to the distance listener on every update, before
                        // the feedback classification below.
                        fingerCaptureCurrentDistanceListener?.onCurrentCaptureDistance(
                            CurrentCaptureDistance(
                                currentDistance
                            )
                        )

                        // Both bounds are inclusive for OPTIMAL: with min 10 and max 20, 8 is
                        // TOO_CLOSE, 25 is TOO_FAR, and 10 or 20 is OPTIMAL.
                        val info = when {
                            currentDistance < minDistance ->
                                FingerCaptureInfo.TOO_CLOSE
                            currentDistance > maxDistance ->
                                FingerCaptureInfo.TOO_FAR
                            else ->
                                FingerCaptureInfo.OPTIMAL
                        }

                        fingerCaptureFeedbackListener?.onCaptureInfo(info)

                    }
                })

            }
        })
    }

    override fun getCaptureDistanceRange(): CaptureDistanceRangeResult {
        val minDistance =
            MSCEngine.getInstance().GetDoubleParameter(204822)
                .toFloat()
        val maxDistance =
            MSCEngine.getInstance().GetDoubleParameter(204823)
                .toFloat()
        // A negative minimum or a non-positive maximum means unavailable: min 0 with max 5
        // succeeds, min 0 with max 0 does not.
        return if (minDistance < 0 || maxDistance <= 0) {
            CaptureDistanceRangeUnavailable()
        } else {
            CaptureDistanceRangeSuccess(
                CaptureDistanceRange(
                    optimalMin = minDistance,
                    optimalMax = maxDistance
                )
            )
        }
    }

    override fun getFullCaptureTime(): Long {
        // Reads the timeout from captureOptions, while the rest of this class reads mode and
        // liveness from captureSettings.
        return (captureOptions as IFingerCaptureOptions).captureTimeout
    }

    override fun initializeAnalytics() {
        if(AnalyticsLogger.initialized)
            AnalyticsLogger.logger.log(AnalyticsLogger.InitEventName, AnalyticsLogger.InitEventData)

    }

    /**
     * Like onFailure, a stop failure is recorded as TECHNICAL_ISSUE, but no failure analytics
     * event is logged here and the caller's info is passed through unchanged.
     */
    override fun onCaptureTimeout(info: IBiometricInfo) {
        try {
            internalStopCapture()
        } catch (e: MSCException) {
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
        }
        notifier.dispatchCaptureFailure(CaptureError.CAPTURE_TIMEOUT, info, Bundle())
    }

    /**
     * Builds a fresh snapshot of the accumulated state on every call.
     */
    override fun provideStoredAnalytics(): MscAnalytics {
        return fingerCaptureState.build().mscAnalytics
    }

    /**
     * A failing read is ignored and the previously stored general info stays.
     */
    override fun saveGeneralMscAnalytics() {
        try {
            val generalInfo = MSCEngine.getInstance().GetStringParameter(196615)
            fingerCaptureState.generalInfo = generalInfo
        } catch (ignored: Exception) {
        }
    }

    override fun setAuthenthicationListener(bioCaptureAuthenticationListener: BioCaptureAuthenticationListener?) {
        this.bioCaptureAuthenticationListener = bioCaptureAuthenticationListener
    }

    override fun setFingerCaptureCurrentDistanceListener(
        fingerCaptureCurrentDistanceListener: FingerCaptureCurrentDistanceListener?
    ) {
        this.fingerCaptureCurrentDistanceListener = fingerCaptureCurrentDistanceListener
    }

    override fun setFingerCaptureFeedbackListener(fingerCaptureFeedbackListener: FingerCaptureFeedbackListener?) {
        this.fingerCaptureFeedbackListener = fingerCaptureFeedbackListener
    }

    /**
     * Appends rather than replaces; every listener added so far is notified.
     */
    override fun setFingerCaptureResultListener(listener: FingerCaptureResultListener) {
        resultListeners.add(listener)
    }

    override fun setFingerTrackingListener(fingerCaptureTrackingListener: FingerCaptureTrackingListener?) {
        this.fingerCaptureTrackingListener = fingerCaptureTrackingListener
    }

    /**
     * Does nothing when the preview is not running. Otherwise it clears boxes, stored images and
     * the sorted list and starts the duration timer before the base class starts capture, so a new
     * capture never sees the previous one's images.
     */
    override fun startCapture() {
        if (isPreviewRunning()) {
            saveMscCameraAnalytics()
            // Automatic torch is disabled first, then the torch is switched on explicitly.
            disableAutoTorch()
            setTorchAgain()
            synchronized(trakingList) { trakingList.clear() }
            imagesMap.clear()
            images.clear()
            durationCounter.start()
            super.startCapture()
        }
    }

    override fun startPreview(listener: PreviewStatusListener) {
        super.startPreview(listener)
    }

    override fun stop() {
        // General engine analytics are read after the base class has stopped.
        super.stop()
        saveGeneralMscAnalytics()
    }
}
