/*
 * Runs one face capture on the MSC engine and reports its outcome to listeners. The constructor
 * pushes options into the engine and sets up analytics state, and addCallbacks registers the
 * engine callbacks. Any work that reaches a listener or stops the capture is posted to
 * androidHandler. A successful capture needs two callbacks to run in order: 274433 stores a
 * grayscale image with its quality and liveness, then 274434 stores the color image, merges the
 * two and reports success. Failures, timeouts and capture delays go through CaptureResultNotifier.
 * FaceCaptureDataBuilder collects analytics across the attempt, while CR2D points, passive video
 * progress and movement detectors feed the other listeners during capture.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import com.dramevik.capturesdk.ActionListener
import com.dramevik.capturesdk.AnalyticsLogger
import com.dramevik.capturesdk.CaptureDelayTracker
import com.dramevik.capturesdk.CaptureEvent2
import com.dramevik.capturesdk.CaptureResultNotifier
import com.dramevik.capturesdk.CrPointNotifier
import com.dramevik.capturesdk.DeviceMovementDetector
import com.dramevik.capturesdk.FaceAnalyticsWriter
import com.dramevik.capturesdk.FaceCaptureDataBuilder
import com.dramevik.capturesdk.FaceMovementDetector
import com.dramevik.capturesdk.FaceUserComment
import com.dramevik.capturesdk.FaceVideoState
import com.dramevik.capturesdk.IdentificationEventFactory
import com.dramevik.capturesdk.createImage
import com.dramevik.capturesdk.MetadataWriter
import com.dramevik.capturesdk.OperationType
import com.dramevik.capturesdk.RotationVectorSensor
import com.dramevik.capturesdk.TargetPointTracker
import com.dramevik.capturesdk.Base64Decoder
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.smartsdk.analytics.Result
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.dramevik.smartsdk.capture.FaceLivenessResult
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.capture.msc.data.face.OvalOverlay
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.BiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Metadata
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceVideoPassiveListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

/**
 * Extends BioCaptureHandler with face-specific engine callbacks, capture-delay limits, movement
 * detection and analytics. The two-argument constructor builds a local handler, which may not use
 * passive video liveness.
 */
open class FaceCaptureHandler : BioCaptureHandler, IFaceCaptureHandler {

    /**
     * Set by callback 274434 and cleared at its end. It becomes a success only if
     * blackWhiteFaceImage was already set by callback 274433.
     */
    private var colorFaceImage: FaceImage? = null
    /**
     * Set only on the non-failing path of callback 274433. It carries the quality and liveness
     * result that are later copied onto the color image.
     */
    private var blackWhiteFaceImage: FaceImage? = null

    /**
     * Fixed to frontal location and face modality in the constructor. It is passed with every
     * failure notification.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmField
    val morphoBiometrics: BiometricInfo = BiometricInfo()
    /**
     * Keeps the result listeners. Every failure, delay and timeout path goes through it, and
     * success iterates its listeners directly.
     */
    private val notifier = CaptureResultNotifier()
    /**
     * Keeps the last current point, the target point and the last target and display ids. This
     * lets the CR2D callback post only changes.
     */
    private val cr2DCallbackDataHelper = TargetPointTracker()
    /**
     * Keeps the last overlay status and progress so passive video listeners only hear about
     * changes. It is reset in resetCaptureStatus.
     */
    private val passiveVideoState = FaceVideoState()
    /**
     * Accumulates duration, image count, movement counts, attempt ids and engine analytics
     * strings. build() turns it into the events and the user comment.
     */
    private lateinit var faceCaptureState: FaceCaptureDataBuilder
    private var faceCaptureFeedbackListener: FaceCaptureFeedbackListener? = null
    private var faceCaptureTrackingListener: FaceCaptureTrackingListener? = null
    private var faceVideoPassiveListener: FaceVideoPassiveListener? = null
    /**
     * Stays null until a feedback listener is set. The code that uses it with a non-null assertion
     * first checks that the feedback listener exists.
     */
    private var movementDetector: DeviceMovementDetector? = null
    private var faceMovementDetector: FaceMovementDetector? = null
    /**
     * Counts success ("S") and failure ("F") attempts. It decides how many captures remain before
     * a time delay applies.
     */
    private lateinit var captureDelayManager: CaptureDelayTracker
    /**
     * When true, passive video is allowed, and a liveness score of 0 does not count as a failed
     * attempt against the capture delay.
     */
    private var isRemoteHandler: Boolean = false

    constructor(context: Context, options: IFaceCaptureOptions) : this(
        context,
        options,
        false
    )

    /**
     * canBeUsedLocally runs first in the body, so a local handler in passive video mode throws
     * before any engine parameter is set. After the options are copied into the data builder and
     * the delay tracker, the engine is configured, and the challenge preparation time is set only
     * in passive mode.
     */
    constructor(
        context: Context,
        options: IFaceCaptureOptions,
        isRemoteHandler: Boolean,
    ) : super(context, options, PluginVariant.FACE, isRemoteHandler) {
        canBeUsedLocally(isRemoteHandler)
        faceCaptureState = FaceCaptureDataBuilder().apply {
            setCaptureOptions(options)
        }

        // Records which options object this handler was built from, by its hashCode.
        captureOptionsIdentifier = options.hashCode()

        holder.setLiveness(options.getLiveness())
        faceCaptureState.setDatFiles(datFiles)

        captureDelayManager = CaptureDelayTracker(context).apply {
            setMaxCapturesBeforeDelay(options.getMaxCapturesBeforeDelay())
            setTimeCaptureDelays(options.getTimeCaptureDelayArray())
        }

        morphoBiometrics.setBiometricLocation(BiometricLocation.FACE_FRONTAL)
        morphoBiometrics.setBiometricModality(BiometricModality.FACE)

        mscSetInt32Parameter(208966, 1)
        this.isRemoteHandler = isRemoteHandler
        setChallengePreparationTime()
    }

    /**
     * Passive video needs the remote handler. A local handler built with
     * FaceLiveness.PASSIVE_VIDEO fails here with IllegalStateException.
     */
    private fun canBeUsedLocally(isRemoteHandler: Boolean) {
        if (!isRemoteHandler && isPassiveVideoMode())
            throw IllegalStateException(
                "You can not use PASSIVE_VIDEO with FaceCaptureHandler. If you want use this mode change to RemoteFaceCaptureHandler"
            )
    }

    /**
     * Writes the seed to the engine only when the options say one was set. Otherwise the engine
     * keeps whatever seed it already uses.
     */
    private fun applySeed(faceCaptureOptions: IFaceCaptureOptions) {
        if (faceCaptureOptions.isSeedSet()) {
            mscSetInt32Parameter(208948, faceCaptureOptions.getSeed())
        }
    }

    /**
     * Registers the success image, grayscale image, info, CR2D and analytics callbacks. In passive
     * video mode it also registers the preparation and progress callbacks. Each callback returns
     * early when capture is not started or the engine instance is gone.
     */
    override fun addCallbacks() {
        // Second half of a success. It builds the color image and, when retrieveValidFaceCapture
        // finds a matching grayscale image, reports success on androidHandler.
        MSCEngine.getInstance().RegisterCallback(274434, object: MSCCallback {
            override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return
                }
                // Stops the counter started in startCapture, so captureDuration covers the time
                // from start to this callback in milliseconds.
                durationCounter.stop()
                faceCaptureState.captureDuration = durationCounter.elapsedMillis()
                // With no image it returns before clearing the stored images, so a grayscale image
                // from callback 274433 stays set.
                val mscImage = MSCEngine.getInstance().GetImageParameter(197894)?: return
                val colorSpace = mscImage.colorSpace
                val imageColorSpace = ImageUtils.getColorSpace(colorSpace)
                var colorImage: Image
                // RAWToRAW converts the raw engine buffer. If it throws, an image of the same size
                // and color space wraps the unconverted bytes instead.
                try {
                    val data =
                        ImageUtils.RAWToRAW(
                            mscImage.data.data,
                            colorSpace,
                            mscImage.width,
                            mscImage.height,
                            mscImage.stride,
                            mscImage.resolutionDPI
                        )
                    colorImage = data
                } catch (e: Exception) {
                    colorImage = createImage(
                        imageColorSpace,
                        mscImage.width,
                        mscImage.height,
                        mscImage.stride,
                        mscImage.resolutionDPI
                    )
                    colorImage.setBuffer(mscImage.data.data)
                }
                // Missing metadata becomes an empty byte array, so Metadata is always built.
                val metaData = MSCEngine.getInstance().GetBufferParameter(208949)
                val metadata = Metadata(
                    metaData?.data?: ByteArray(0),
                    Base64Decoder(),
                )
                colorFaceImage = FaceImage(
                    BiometricLocation.FACE_FRONTAL,
                    BiometricModality.FACE, colorImage, metadata
                )

                val validCapture = retrieveValidFaceCapture()
                if (validCapture != null) {
                    faceCaptureState.imageCount = 1
                    // The delay attempt and onCaptureSuccess run on the handler thread. Each
                    // success appends an "S" attempt when the capture delay is enabled.
                    androidHandler.post {
                        if (mscOptions.isCaptureDelayEnabled()) {
                            captureDelayManager.appendAttempt("S")
                        }
                        onCaptureSuccess(validCapture)
                    }
                }

                // Both images are cleared whether or not a success was reported. This keeps a
                // later capture from pairing with images from this one.
                colorFaceImage = null
                blackWhiteFaceImage = null
            }
        })

        // First half of a capture. It builds the grayscale image with quality and liveness, or
        // stops the capture with a failure.
        MSCEngine.getInstance().RegisterCallback(274433, object : MSCCallback{
             override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return
                }
                durationCounter.stop()
                faceCaptureState.captureDuration = durationCounter.elapsedMillis()
                // check the image state
                val state = MSCEngine.getInstance().GetInt32Parameter(197892)
                // Any other state returns without storing an image or reporting a failure.
                if (state != 8193) {
                    return
                }
                 val mscImage = MSCEngine.getInstance().GetImageParameter(197894)
                 val livenessScore = MSCEngine.getInstance().GetInt32Parameter(197899)
                 val metaData = MSCEngine.getInstance().GetBufferParameter(208949)
                 // The metadata is written to the data collector before any branching, so failed
                 // captures record it too.
                 storeMetadataToUrt(metaData)
                 val captureError: CaptureError
                 val errorMessage: String

                 // For a local handler with capture delay enabled, a liveness score of 0 records
                 // an "F" attempt and fails with LIVENESS_CHECK without building an image. A
                 // remote handler instead gets the image, with liveness FAKE.
                 if (mscOptions.isCaptureDelayEnabled() && livenessScore == 0 && !isRemoteHandler) {
                    captureDelayManager.appendAttempt("F")
                    captureError = CaptureError.LIVENESS_CHECK
                    errorMessage = "Capture error"
                 } else {
                     // A missing image fails the capture with BAD_CAPTURE_FACE.
                     if (mscImage == null) {
                         captureError = CaptureError.BAD_CAPTURE_FACE
                         errorMessage = "Failed to stop capture"
                     } else {
                         val colorSpace = mscImage.colorSpace
                         val imageColorSpace = ImageUtils.getColorSpace(colorSpace)
                         val quality = MSCEngine.getInstance().GetInt32Parameter(197895)
                         var bwImage: Image
                         try {
                             val data =
                                 ImageUtils.RAWToRAW(
                                     mscImage.data.data,
                                     colorSpace,
                                     mscImage.width,
                                     mscImage.height,
                                     mscImage.stride,
                                     mscImage.resolutionDPI
                                 )
                             bwImage = data

                         } catch (e: Exception) {
                             bwImage = createImage(
                                 imageColorSpace,
                                 mscImage.width,
                                 mscImage.height,
                                 mscImage.stride,
                                 mscImage.resolutionDPI
                             )
                             bwImage.setBuffer(mscImage.data.data)
                         }
                         val metadata = Metadata(
                             metaData?.data?: ByteArray(0),
                             Base64Decoder(),
                         )
                         blackWhiteFaceImage =
                             FaceImage(
                                 BiometricLocation.FACE_FRONTAL,
                                 BiometricModality.FACE, bwImage,
                                 metadata
                             )
                         blackWhiteFaceImage?.imageQuality = quality
                         // The engine score maps to a result, for example 1 to LIVE, 0 to FAKE and
                         // 2 to NO_DECISION.
                         val livenessResult = when (livenessScore) {
                             1 -> FaceLivenessResult.LIVE
                             0 -> FaceLivenessResult.FAKE
                             2 -> FaceLivenessResult.NO_DECISION
                             -1 -> FaceLivenessResult.UNKNOWN
                             else -> {
                                 // Any other score throws from inside the callback, and no failure
                                 // is reported to listeners.
                                 throw IllegalArgumentException("$livenessScore MSC liveness is not supported")
                             }
                         }
                         blackWhiteFaceImage?.livenessResult = livenessResult
                         // On this path the capture is not stopped. Success waits for callback
                         // 274434 to add the color image.
                         return
                     }
                 }

                 // Only reached on the liveness-delay and null-image branches. It stops the
                 // capture and notifies failure on androidHandler.
                 stopCaptureWithFailure(errorMessage, captureError)
             }
         })

        // Reads the engine's info id and forwards it on the handler thread. Exceptions from
        // mapping or listener calls are caught there.
        MSCEngine.getInstance().RegisterCallback(274441, object: MSCCallback{
            override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return;
                }
                val infoId = MSCEngine.getInstance().GetInt32Parameter(208903);
                androidHandler.post {
                    try {
                        handleBioCaptureInfo(infoId);
                    } catch (ex: Exception) {
                    }
                }
            }
        })

        // Forwards CR2D point data. onCr2dDataCallback does nothing unless the options carry a
        // CR2D configuration.
        MSCEngine.getInstance().RegisterCallback(274443, object: MSCCallback{
            override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return;
                }
                onCr2dDataCallback()
            }
        })

        // Records the engine's face analytics buffer twice: appended to captureInfo, and written
        // to the data collector unless the log level is DISABLE.
        MSCEngine.getInstance().RegisterCallback(274442, object: MSCCallback{
            override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return
                }
                val buffer = MSCEngine.getInstance().GetBufferParameter(208909) ?: return
                val dataValue = buffer.data
                saveMscFaceAnalytics()
                with(dataCollector) {
                    runIfRecording(settings.logLevel != LogLevel.DISABLE, FaceAnalyticsWriter(this, dataValue))
                }

            }
        })

        // Registers the passive video callbacks only in passive video mode.
        handleVideoPassiveCallbacks()
    }

    private fun isPassiveVideoMode() = (captureOptions as IFaceCaptureOptions).getLiveness() == FaceLiveness.PASSIVE_VIDEO

    /**
     * Reads the engine's current point, next target and ids. Each is sent to the CR2D listener
     * only when it differs from what was last sent.
     */
    private fun onCr2dDataCallback() {
        if (isCR2DMode()) {
            val engine = MSCEngine.getInstance()

            val imageWidth = MSCEngine.getInstance().GetInt32Parameter(198152)

            val posX = engine.GetInt32Parameter(208906)
            val count = engine.GetInt32Parameter(208907)
            val nextX = engine.GetInt32Parameter(208913)
            val nextY = engine.GetInt32Parameter(208914)
            val nextR = engine.GetInt32Parameter(208915)
            val curX = engine.GetInt32Parameter(208910)
            val curY = engine.GetInt32Parameter(208911)
            val curIndex = engine.GetInt32Parameter(208912)
            val crId = engine.GetInt32Parameter(208918)
            val zero = engine.GetInt32Parameter(208916) != 0
            val display = engine.GetInt32Parameter(208917) != 0

            // X coordinates are mirrored against the image width. For example, with width 640 a
            // current x of 200 becomes 440.
            val mirrorX = imageWidth - curX
            val mirrorTX = imageWidth - nextX

            // faceMovementDetector exists only once a feedback listener is set. Its timestamp is
            // what the face-not-moving check measures against.
            faceMovementDetector?.run {
                val position = Pair(curX, curY)
                // The face counts as moved only when either coordinate shifts by 50 or more. From
                // (300, 200) to (330, 260) the y shift is 60, so the last position and timestamp
                // are reset. A move to (330, 230) leaves both unchanged.
                if (abs(lastPosition.first - position.first) >= 50
                    || abs(lastPosition.second - position.second) >= 50) {
                    lastPosition = position
                    lastTimestamp = System.currentTimeMillis()
                }
            }

            cr2DCallbackDataHelper.run {
                // The first callback has no current point, so it always posts. After that, a point
                // is posted only when x, y or the display flag changes.
                currentPoint?.let {
                    if (it.getX() != mirrorX
                        || it.getY() != curY
                        || it.shouldDisplay() != display) {
                        currentPoint = Cr2dCurrentPoint(mirrorX, curY, display)
                        androidHandler.post(CrPointNotifier(
                            Cr2dCurrentPoint(mirrorX, curY, display),
                            bioCaptureCR2DListener)
                        )
                    }
                } ?: {
                    currentPoint = Cr2dCurrentPoint(mirrorX, curY, display)
                    androidHandler.post(CrPointNotifier(
                        Cr2dCurrentPoint(mirrorX, curY, display),
                        bioCaptureCR2DListener)
                    )
                }.invoke()
                // The last argument is true when the current index equals the count. The target
                // point is posted only when updateTarget reports a change.
                if (updateTarget(mirrorTX, nextY, nextR, zero, curIndex, curIndex == count)) {
                    androidHandler.post(CrPointNotifier(
                        targetPoint,
                        bioCaptureCR2DListener)
                    )
                }
                // The pair of crId and posX is remembered, so a listener notification is posted
                // only when either one changes.
                if (cr2DCallbackDataHelper.lastTargetId != crId || cr2DCallbackDataHelper.lastDisplayId != posX){
                    cr2DCallbackDataHelper.lastDisplayId = posX
                    cr2DCallbackDataHelper.lastTargetId = crId
                    androidHandler.post(
                        CrPointNotifier(
                            bioCaptureCR2DListener,
                            crId,
                            posX
                        )
                    )
                }
            }
        }
    }

    /**
     * True only for face options that carry a CR2D configuration. Any other options type counts as
     * not CR2D.
     */
    private fun isCR2DMode(): Boolean {
        val captureOptions = captureOptions
        if (captureOptions is IFaceCaptureOptions) {
            return captureOptions.getCr2dConfiguration() != null
        } else {
            return false;
        }
    }

    private fun handlePassiveVideoCallback() {
        MSCEngine.getInstance().RegisterCallback(274446, MSCCallback { onPassiveVideoCallback() })
    }

    /**
     * All engine reads and listener calls happen on the handler thread, after checking that
     * capture is still started.
     */
    private fun onPassiveVideoCallback() {
        androidHandler.post {
           if (!isStarted || MSCEngine.getInstance() == null) {
                return@post;
            }
            val mscProgress = MSCEngine.getInstance().GetInt32Parameter(208971)
            val movementScore = MSCEngine.getInstance().GetInt32Parameter(208970)
            val ovalWidth = MSCEngine.getInstance().GetInt32Parameter(208968)
            val ovalHeight = MSCEngine.getInstance().GetInt32Parameter(208969)
            faceCaptureState.apply {
                // The stored movement band runs from 1.8 to 2.2 times the engine score. For
                // example, a score of 100 gives a band from 180 to 220.
                movementScoreLow = movementScore * 1.8f
                movementScoreHigh = movementScore * 2.2f
            }

            passiveVideoState.apply {
                // The status joins score, width and height, so "100:300:400" seen twice in a row
                // sends only one overlayUpdated.
                val status = "$movementScore:$ovalWidth:$ovalHeight"
                val isStatusUnchanged = status == lastOverlayStatus
                lastOverlayStatus = status
                if (!isStatusUnchanged)
                    listener?.overlayUpdated(OvalOverlay(
                        faceCaptureState.movementScoreLow,
                        faceCaptureState.movementScoreHigh,
                        ovalWidth, ovalHeight
                    ))

                //progress
                val progressChange = mscProgress != lastProgress
                lastProgress = mscProgress
                if (progressChange)
                    // Progress is clamped to 0..100 and scaled to a fraction. For example, 45
                    // becomes 0.45 and 150 becomes 1.0.
                    listener?.progressUpdated(mscProgress.coerceIn(0, 100) / 100f)
            }
        }
    }

    /**
     * Maps the engine id to a FaceCaptureInfo. Any info other than INFO_COME_BACK_FIELD also
     * clears tracking by sending an empty list.
     */
    private fun handleBioCaptureInfo(infoId: Int) {
        val info = FaceCaptureInfo.valueOf(FaceCaptureInfo.getEnum(infoId))
        if (info != FaceCaptureInfo.INFO_COME_BACK_FIELD)
            faceCaptureTrackingListener?.onTracking(mutableListOf())
        faceCaptureFeedbackListener?.onCaptureInfo(info)
    }

    /**
     * Writes metadata only when the buffer and its data are both present, and only while the log
     * level is not DISABLE.
     */
    private fun storeMetadataToUrt(metaData: RTBuffer?) {
        if (metaData != null && metaData.data != null) {
            with(dataCollector) {
                runIfRecording(
                    settings.logLevel != LogLevel.DISABLE,
                    MetadataWriter(this@with, metaData.data)
                )
            }
        }
    }

    /**
     * Returns the color image only when both images exist and the grayscale one is Y8 or Y16LE. In
     * that case the color image takes the grayscale quality and liveness, and the captured images
     * are saved. Every other case returns null.
     */
    private fun retrieveValidFaceCapture(): FaceImage? {
        return colorFaceImage?.let { colorImage ->
            blackWhiteFaceImage?.let { blackWhiteImage ->
                if (!(blackWhiteImage.colorSpace == ColorSpace.Y8
                            || blackWhiteImage.colorSpace == ColorSpace.Y16LE)) {
                    return null
                }
                colorImage.imageQuality = blackWhiteImage.imageQuality
                colorImage.livenessResult = blackWhiteImage.livenessResult
                dataCollector.saveCapturedImages(colorImage)
                return@let colorImage
            }
            null
        }
    }

    /**
     * Adds to the notifier's listeners rather than replacing them, so every registered listener is
     * notified.
     */
    override fun setFaceCaptureResultListener(listener: FaceCaptureResultListener) {
        notifier.listeners.add(listener)
    }

    /**
     * Setting a feedback listener also creates the movement detectors, once. Later calls only swap
     * the listener.
     */
    override fun setFaceCaptureFeedbackListener(faceCaptureFeedbackListener: FaceCaptureFeedbackListener) {
        this.faceCaptureFeedbackListener = faceCaptureFeedbackListener
        createMovementDetector()
    }

    override fun setFaceTrackingListener(faceCaptureTrackingListener: FaceCaptureTrackingListener) {
        this.faceCaptureTrackingListener = faceCaptureTrackingListener
    }

    override fun setVideoRecordingReadyForGenerationListener(videoRecordingReadyForGenerationListener: VideoRecordingReadyForGenerationListener) {
        this.videoRecordingReadyForGenerationListener = videoRecordingReadyForGenerationListener
    }

    override fun captureAttemptsLeft(): Int {
        return captureDelayManager.getRemainingCaptures()
    }

    /**
     * Both stop paths reset capture status after the base stop. This way movement detectors and
     * per-capture state never outlive a capture.
     */
    override fun internalStopCapture() {
        super.internalStopCapture()
        resetCaptureStatus()
    }

    override fun stopCapture() {
        super.stopCapture()
        resetCaptureStatus()
    }

    override fun timeToUnlock(): Long {
        return captureDelayManager.getRemainingDelaySeconds()
    }

    /**
     * Camera analytics are saved first. When capture delay is enabled and no captures remain, the
     * capture reports CAPTURE_DELAYED instead of starting. Otherwise frame collection, passive
     * preparation and the duration counter start before the base start.
     */
    override fun startCapture() {
        saveMscCameraAnalytics()
        if (mscOptions.isCaptureDelayEnabled() && captureDelayManager.getRemainingCaptures() < 1) {
            onCaptureDelay()
        } else {
            startCollectingFrames()
            handlePassiveVideoPreparationStarted()
            durationCounter.start()
            super.startCapture()
        }
    }

    /**
     * Records the attempt and logs the failure event, then passes the remaining delay in seconds
     * under "delayTimeLeft" to the failure listeners.
     */
    private fun onCaptureDelay() {
        updateCaptureAttempts()
        val captureError = CaptureError.CAPTURE_DELAYED
        logCaptureFailureEvent(captureError)
        val remainingDelaySeconds = captureDelayManager.getRemainingDelaySeconds()
        val additionalInformation = Bundle().apply {
            putLong("delayTimeLeft", remainingDelaySeconds)
        }
        notifier.notifyCaptureFailure(
            captureError,
            morphoBiometrics,
            additionalInformation
        )
    }

    /**
     * Timeouts notify listeners with an empty bundle, without updating attempts or logging an
     * analytics event.
     */
    override fun onCaptureTimeout(info: IBiometricInfo) {
        notifier.notifyCaptureFailure(CaptureError.CAPTURE_TIMEOUT, info, Bundle())
    }

    /**
     * On each device movement, counts a phone movement, forwards the info, and resets the face
     * detector's timestamp so the not-moving timer restarts. The non-null assertion holds because
     * both detectors are created together once a feedback listener is set.
     */
    private fun handleDeviceMovementInfo() = object : (FaceCaptureInfo) -> Unit {
        override fun invoke(value: FaceCaptureInfo) {
            if (checkIfFeedbackListenersAreSet()) {
                faceCaptureState.phoneMovements++
            }
            faceCaptureFeedbackListener?.onCaptureInfo(value)
            if (checkIfFeedbackListenersAreSet()) {
                faceMovementDetector!!.lastTimestamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * Saves general analytics and stops the detectors every time. Overlay status, progress and
     * CR2D targets are cleared only once the handler reports it has stopped, so the next capture's
     * first values are sent as changes.
     */
    private fun resetCaptureStatus() {
        saveGeneralMscAnalytics()
        stopMovementDetector()
        if (isStopped()) {
            passiveVideoState.run {
                lastOverlayStatus = ""
                lastProgress = -1
            }
            cr2DCallbackDataHelper.targetPoints.clear()
        }
    }

    /**
     * Logs the init event only when AnalyticsLogger has been initialized.
     */
    override fun initializeAnalytics() {
        if (AnalyticsLogger.initialized) {
            AnalyticsLogger.logger.log(
                AnalyticsLogger.InitEventName,
                AnalyticsLogger.InitEventData
            )
        }
    }

    /**
     * A null configuration leaves the engine unchanged. Otherwise CR2D is switched on and its mode
     * set; FIXED also writes the normalized target, PATH writes the path count, and other modes
     * write nothing more.
     */
    private fun prepareCR2D(cr2dConfiguration: Cr2dConfiguration?) {
        cr2dConfiguration?.let {
            mscSetInt32Parameter(208920, 1)
            mscSetInt32Parameter(208919, it.getMode().getMscValue())
            when (cr2dConfiguration.getMode()){
                Cr2dMode.FIXED -> {
                    mscSetInt32Parameter(208921, it.getTargetFixedNormalizedX())
                    mscSetInt32Parameter(208922, it.getTargetFixedNormalizedY())
                }
                Cr2dMode.PATH -> {
                    mscSetInt32Parameter(208920, it.getPathCount())
                }
                else -> return
            }
        }
    }

    /**
     * Stores the listener both here and in passiveVideoState, which sends overlay and progress
     * updates to it.
     */
    open fun setFaceVideoPassiveListener(faceVideoPassiveListener: FaceVideoPassiveListener) {
        this.faceVideoPassiveListener = faceVideoPassiveListener
        passiveVideoState.listener = faceVideoPassiveListener
    }

    /**
     * In passive video mode, sets the engine's challenge preparation time to
     * CHALLENGE_PREPARATION_TIME, which is 2000 ms.
     */
    private fun setChallengePreparationTime(){
       if (isPassiveVideoMode())
           mscSetInt32Parameter(
               196613,
               CHALLENGE_PREPARATION_TIME
           )
    }

    private fun handleVideoPassiveCallbacks() {
       if (isPassiveVideoMode()) {
           handleVideoPassivePreparationCallback()
           handlePassiveVideoCallback()
       }
    }

    /**
     * When preparation ends, tracking starts, the listener is told, and the preview that was
     * hidden when capture started is shown again.
     */
    private fun handleVideoPassivePreparationCallback() {
       MSCEngine.getInstance().RegisterCallback(262147, object : MSCCallback{
           override fun Callback() {
               if (!isStarted || MSCEngine.getInstance() == null) {
                   return;
               }
               registerTrackingCallback()
               androidHandler.post {
                   faceVideoPassiveListener?.onPreparationFinished()
                   showPreview()
               }
           }
       })
    }

    /**
     * In passive mode with a listener, the preview is hidden and tracking waits for the
     * preparation callback. In every other case tracking is registered right away.
     */
    private fun handlePassiveVideoPreparationStarted(){
        val listener = faceVideoPassiveListener
        if (isPassiveVideoMode() && listener != null) {
            hidePreview()
            listener.onPreparationStarted()
        } else{
            registerTrackingCallback()
        }
    }

    /**
     * Each tracking callback starts the movement detectors; their running flags keep this from
     * launching them twice. The face box is posted to the tracking listener.
     */
    private fun registerTrackingCallback() {
        MSCEngine.getInstance().RegisterCallback(274437, object : MSCCallback {
            override fun Callback() {
                if (!isStarted || MSCEngine.getInstance() == null) {
                    return;
                }
                startMovementDetector()
                val width = MSCEngine.getInstance().GetDoubleParameter(208900).toInt()
                val height = MSCEngine.getInstance().GetDoubleParameter(208901).toInt()
                val posX = MSCEngine.getInstance().GetDoubleParameter(208898).toInt()
                val posY = MSCEngine.getInstance().GetDoubleParameter(208899).toInt()
                val imageWidth = MSCEngine.getInstance().GetInt32Parameter(198152)
                val imageHeight = MSCEngine.getInstance().GetInt32Parameter(198153)

                val faceTrackingList = mutableListOf<FaceTracking>()

                // A width of 0 means no face was found, and the listener receives an empty list.
                if(width != 0) faceTrackingList.add(FaceTracking(posX, posY, width, height, imageWidth, imageHeight))

                if (faceCaptureTrackingListener != null)
                    androidHandler.post { faceCaptureTrackingListener?.onTracking(faceTrackingList) }
            }
        })
    }

    /**
     * Builds a fresh snapshot from the accumulated state each time it is called.
     */
    override fun provideStoredAnalytics(): MscAnalytics = faceCaptureState.build().mscAnalytics

    /**
     * Updates the shared attempt state, then copies its group uuid and retry count into the
     * analytics data.
     */
    private fun updateCaptureAttempts() {
        updateAttemptState()
        faceCaptureState.attemptGroupUuid = attemptsState.session.attemptGroupUuid
        faceCaptureState.attemptNumber = attemptsState.session.retryCount
    }

    /**
     * Builds a FAILURE capture event from the current data. It is logged only when AnalyticsLogger
     * is initialized.
     */
    private fun logCaptureFailureEvent(error: CaptureError) {
        val data = faceCaptureState.build()
        val event = CaptureEvent2(
            OperationType.CAPTURE,
            IdentificationEventFactory.faceCaptureMapper.toEvent(
                Result.FAILURE,
                error,
                data,
                isRemoteHandler,
            )
        )
        if (AnalyticsLogger.initialized) {
            AnalyticsLogger.logger.log(event.eventType.getEventName(), event.data)
        }
    }

    /**
     * Does nothing without a feedback listener. Device movement always starts; face movement
     * checking starts only in CR2D mode.
     */
    private fun startMovementDetector() {
        if (checkIfFeedbackListenersAreSet()) {
            if (!movementDetector!!.running) {
                movementDetector!!.running = true
                movementDetector!!.scope.launch { movementDetector!!.startCollecting() }
            }
            if (isCR2DMode()) {
                if (!faceMovementDetector!!.running) {
                    faceMovementDetector!!.running = true
                    faceMovementDetector!!.scope.launch { faceMovementDetector!!.startChecking() }
                }
            }
        }
    }

    /**
     * Clears the running flags so the next tracking callback can restart the detectors. It closes
     * the rotation channel and cancels the face checker's coroutines.
     */
    private fun stopMovementDetector() {
        if (checkIfFeedbackListenersAreSet()) {
            if (movementDetector!!.running) {
                movementDetector!!.running = false
                movementDetector!!.rotationVectorSensor.closeRotationChannel()
            }
            if (faceMovementDetector!!.running) {
                faceMovementDetector!!.running = false
                faceMovementDetector!!.scope.coroutineContext.cancelChildren()
            }
        }
    }

    private fun checkIfFeedbackListenersAreSet() = faceCaptureFeedbackListener != null

    /**
     * Throws IllegalArgumentException for options that are not face options, and returns true
     * otherwise.
     */
    private fun checkCompatibilityMode(captureOptions: ICaptureOptions): Boolean {
        if (captureOptions !is IFaceCaptureOptions)
            throw IllegalArgumentException("CaptureOptions are not from type IFaceCaptureOptions")
        return true
    }

    /**
     * Forwards INFO_NOT_MOVING and, when a feedback listener exists, counts it in noFaceMovements.
     */
    private val faceNotMovingListener = object : ActionListener {
        override fun onFaceNotMoving() {
            faceCaptureFeedbackListener?.onCaptureInfo(FaceCaptureInfo.INFO_NOT_MOVING)
            if (checkIfFeedbackListenersAreSet()) {
                faceCaptureState.noFaceMovements++
            }
        }
    }

    /**
     * Both detectors are created together and only once. The code that uses faceMovementDetector
     * with a non-null assertion relies on this pairing.
     */
    private fun createMovementDetector() {
        if (movementDetector == null) {
            movementDetector = provideMovementDetector()
            faceMovementDetector = FaceMovementDetector(faceNotMovingListener)
        }
    }

    /**
     * Reads the rotation vector sensor on Dispatchers.Default. Movement info goes to the lambda
     * built by handleDeviceMovementInfo.
     */
    private fun provideMovementDetector(): DeviceMovementDetector {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotationVectorSensor =
            RotationVectorSensor(sensorManager, Dispatchers.Default)
        return DeviceMovementDetector(handleDeviceMovementInfo(), rotationVectorSensor)
    }

    /**
     * Ignored once the handler is finished or destroyed. It stops the capture (an MSCException is
     * recorded as TECHNICAL_ISSUE), updates and then resets the attempt state, and logs a SUCCESS
     * event. It then attaches a user comment built from the analytics and sends the image to each
     * listener.
     */
    private fun onCaptureSuccess(faceImage: FaceImage) {
        if (!isFinishedOrDestroyed()) {
            setCaptureFramesReadyForVideoGeneration()
            try {
                internalStopCapture()
            } catch (sdkException: MSCException) {
                saveCaptureError(CaptureError.TECHNICAL_ISSUE)
            }
            updateCaptureAttempts()
            resetAttemptState()

            val data = faceCaptureState.build()
            val event = CaptureEvent2(
                OperationType.CAPTURE,
                IdentificationEventFactory.faceCaptureMapper.toEvent(
                    Result.SUCCESS,
                    CaptureError.NO_INFO,
                    data,
                    isRemoteHandler,
                )
            )
            if (AnalyticsLogger.initialized) {
                AnalyticsLogger.logger.log(event.eventType.getEventName(), event.data)
            }

            // androidEnvironment must be set by the time of a success. The assertion throws
            // otherwise.
            val androidEnvironment = androidEnvironment!!
            val annotation = faceCaptureState.build().run {
                FaceUserComment(
                    additionalInfo = androidEnvironment.collectSdkInfo(),
                    deviceInfo = androidEnvironment.getDeviceInfo(),
                    datetime = Calendar.getInstance().time,
                    mode = captureOptions.getLiveness(),
                    status = Result.SUCCESS,
                    duration = captureDuration,
                    imageCount = imageCount,
                    phoneMovements = phoneMovements,
                    noFaceMovements = noFaceMovements,
                    attemptGroupUuid = attemptGroupUuid,
                    attemptNumber = attemptNumber,
                    securityLevel = captureOptions.getFaceLivenessSecurityLevel(),
                    datFiles = this.datFiles,
                )
            }

            faceImage.setUserComment(annotation)
            for (listener in notifier.listeners) {
                listener.onCaptureSuccess(faceImage)
            }
        }
    }

    /**
     * Runs on the handler thread, marks the frames ready for video, and ignores engine errors on
     * stop before reporting the failure.
     */
    private fun stopCaptureWithFailure(errorMessage: String, captureError: CaptureError) {
        androidHandler.post {
            setCaptureFramesReadyForVideoGeneration()
            try {
                internalStopCapture()
            } catch (e: MSCException) {
            }
            onCaptureFailure(captureError, morphoBiometrics)
        }
    }

    /**
     * Ignored once the handler is finished or destroyed. It updates attempts, stops the capture,
     * logs a FAILURE event and notifies listeners with an empty bundle.
     */
    private fun onCaptureFailure(
        captureError: CaptureError,
        morphoBiometrics: IBiometricInfo
    ) {
        if (!isFinishedOrDestroyed()) {
            updateCaptureAttempts()
            try {
                internalStopCapture()
            } catch (sdkException: MSCException) {
                saveCaptureError(CaptureError.TECHNICAL_ISSUE)
            }

            //Sending analytics
            logCaptureFailureEvent(captureError)

            notifier.notifyCaptureFailure(
                captureError,
                morphoBiometrics,
                Bundle()
            )
        }
    }

    /**
     * Appends the buffer as a string to captureInfo by building a new list. For example, ["a"]
     * followed by buffer "b" gives ["a", "b"]. Any exception leaves captureInfo unchanged.
     */
    private fun saveMscFaceAnalytics() {
        try {
            val mscData = MSCEngine.getInstance().GetBufferParameter(208909) ?: return
            faceCaptureState.captureInfo = mscData.let { buffer ->
                val newCaptureInfo = String(buffer.data)
                mutableListOf<String>().apply {
                    addAll(faceCaptureState.captureInfo)
                    add(newCaptureInfo)
                }.toList()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Overwrites generalInfo with the engine's string. If the read throws, the previous value is
     * kept.
     */
    override fun saveGeneralMscAnalytics() {
        try {
            faceCaptureState.generalInfo =  MSCEngine.getInstance().GetStringParameter(196615)
        } catch (ex: Exception) {
        }
    }

    /**
     * Overwrites cameraInfo when capture starts. If the read throws, the previous value is kept.
     */
    private fun saveMscCameraAnalytics() {
        try {
            faceCaptureState.cameraInfo =  MSCEngine.getInstance().GetStringParameter(197382)
        } catch (ex: Exception) {
        }
    }

    /**
     * The seed and CR2D settings are applied before the base preview starts. Wrong option types or
     * engine errors are caught, so the preview still starts.
     */
    override fun startPreview(listener: PreviewStatusListener) {
        try {
            checkCompatibilityMode(captureSettings)
            (captureSettings as? IFaceCaptureOptions)?.let { options ->
                try {
                    applySeed(options)
                    prepareCR2D(options.getCr2dConfiguration())
                } catch (ex: MSCException) {
                    ex.message
                }
            }
        } catch (ex: Exception) {
        }
        super.startPreview(listener)
    }

    companion object {
        private val TAG = FaceCaptureHandler::class.java.simpleName
        /**
         * Two seconds in milliseconds, which is 2000.
         */
        private val CHALLENGE_PREPARATION_TIME = TimeUnit.SECONDS.toMillis(2).toInt()
    }


}
