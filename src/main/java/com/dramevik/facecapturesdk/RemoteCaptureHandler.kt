/*
 * Runs one remote face-liveness capture session, from the server handshake through preview,
 * capture, optional video upload and the final metadata replay to the server. start() moves the
 * session out of NOT_INITIALIZED and launches initializeLiveness(). sendDeviceId() exchanges an
 * encrypted device id with the service, and startCapture() turns the returned settings into an
 * engine configuration and starts preview and capture. The engine then calls back into onResult,
 * onError or onTimeout. Each of these finishes the capture on the main thread, replays the
 * liveness metadata or failure info off it, and then reports to the listener. captureState,
 * finished and the two jobs are shared by these paths and by cancel() and destroy().
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.Camera
import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.FaceImage
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.remote.model.StepInfo
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import com.dramevik.common.capturesdk.core.engine.diagnostics.ATFPluginCheck
import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.LogLevel
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess
import com.dramevik.plugin.atf.ATFConfiguration
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RemoteCaptureHandler internal constructor(
    private val mscWrapper: SceneController2,
    internal val webBioService: CaptureProcessor,
    private val s3Service: UploadService,
    private val networkController: CaptureLifecycle,
    private val uiManager: FaceCaptureUiManager,
    private val deviceID: DeviceIdentity,
    private val metaDataCrypto: MetaDataCrypto,
    private val callbackAggregator: CaptureListener2,
    private val videoRecorder: VideoRecorderWrapper,
    private val camera: Camera,
    private val resourceHandler: ResourceHandler,
    val livenessUpdateProgressListener: FloatCallback,
    private val networkInformation: ConnectionInfo,
    dispatcher: CoroutineDispatcher,
) : CaptureCallback, FaceCaptureControl {

    /**
     * Job for the launch made in start(). cancel() uses its presence to tell whether capture
     * machinery must be stopped, and destroy() cancels it.
     */
    private var startJob: Job? = null
    /**
     * Job of the latest result, error or timeout path. Each of those paths overwrites it, so only
     * the newest one is cancelled by cancel() or destroy().
     */
    private var captureJob: Job? = null
    /**
     * Set by finishCapture(). Once true, onResult ignores any later frames, so a result arriving
     * after a timeout, error or cancel is not processed twice.
     */
    private var finished: Boolean = false
    /**
     * Guards start() against re-entry. It becomes STARTED in start(), and COMPLETED or CANCELED
     * when a result, error, timeout or user cancel ends the session.
     */
    private var captureState: SessionState = SessionState.NOT_INITIALIZED

    /**
     * All background work runs on the injected dispatcher; the convenience constructor passes
     * Dispatchers.IO.
     */
    private val scope = CoroutineScope(dispatcher)
    private val uploadTimer = ElapsedTimer()

    init {
        // Registers this handler with the aggregator during construction, before any capture
        // starts.
        callbackAggregator.onCallbackBound(this)
    }

    /**
     * Convenience constructor that supplies a new ResourceHandler, forwards liveness upload
     * progress straight to the aggregator and uses Dispatchers.IO.
     */
    constructor(
        mscWrapper: SceneController2,
        webBioService: CaptureProcessor,
        s3Service: UploadService,
        networkController: CaptureLifecycle,
        uiManager: FaceCaptureUiManager,
        deviceID: DeviceIdentity,
        metaDataCrypto: MetaDataCrypto,
        callbackAggregator: CaptureListener2,
        videoRecorder: VideoRecorderWrapper,
        camera: Camera,
        networkInformation: ConnectionInfo,
    ) : this(
        mscWrapper = mscWrapper,
        webBioService = webBioService,
        s3Service = s3Service,
        networkController = networkController,
        uiManager = uiManager,
        deviceID = deviceID,
        metaDataCrypto = metaDataCrypto,
        callbackAggregator = callbackAggregator,
        videoRecorder = videoRecorder,
        camera = camera,
        resourceHandler = ResourceHandler(),
        livenessUpdateProgressListener = object : FloatCallback {
            override fun onValue(value: Float) {
                callbackAggregator.onLivenessMetadataUploadProgressUpdated(value)
            }
        },
        networkInformation = networkInformation,
        dispatcher = Dispatchers.IO,
    )

    private suspend fun startPreviewAndCapture(
        liveness: Liveness,
        numberOfChallenges: Int?
    ): ErrorBase {
        CaptureSession.setLiveness(liveness)

        // The preview result is held and checked only after frame collection has begun. A preview
        // MscError is returned without starting the UI or the capture.
        val mscStart = mscWrapper.startPreview()
        //hiding the UI and starting video recording right away

        if (liveness == Liveness.PASSIVE_VIDEO) {
            // For passive video the UI is hidden before frames are collected, so recording starts
            // with no overlay shown.
            uiManager.hideUI()

        }
        // Frame collection starts even when the preview failed; the error is still returned to
        // startCapture, which routes it to onError.
        videoRecorder.startCollectingFrames()
        return when {
            mscStart is MscError -> {
                mscStart
            }
            else -> {
                // The UI is started only on a successful preview. The function's result is then
                // whatever startCapture() on the scene controller returns.
                uiManager.start(liveness, numberOfChallenges)
                mscWrapper.startCapture()
            }
        }

    }


    suspend fun sendDeviceId(parameters: LivenessParameters) {
        // The correlation id is stored first so that later session events carry it.
        CaptureSession.setCorrelationId(parameters.correlationId)
        // The crypto helper is keyed with the server random and certificates before the master
        // secret and encrypted label are read from it; reversing the order would use an
        // uninitialized helper.
        metaDataCrypto.initialize(ServerCertificates2(parameters.serverRandom, parameters.certificates))
        val payload = metaDataCrypto.getMasterSecret()
        val encrypted = metaDataCrypto.getEncryptedMetadataForLabel(deviceID.androidId.toByteArray(), deviceID.deviceIdKey)

        val response = webBioService.prepareLivenessMetadata(payload, encrypted)

        // Any response other than success or failure is ignored, leaving the session STARTED with
        // no callback.
        when (response) {
            is SendDeviceIdSuccess -> {
                startCapture(response.result, parameters)
            }
            is SendDeviceIdFailure -> {
                val error = response.error
                onError(com.dramevik.capture.face.api.model.Error(error.toErrorType(), error.code, error.message, response.errorTimestamp))
            }
            else -> { }
        }
    }

    private suspend fun startCapture(response: PrepareLivenessResponse, parameters: LivenessParameters) {
        val dto = response.sdkSettings

        // The recorder is created only when the settings carry URLs. If it cannot be initialized,
        // the capture is aborted through onError before the device signature is checked.
        if (dto.urls != null) {
            val video = videoRecorder.createVideoRecorder()
            if (video is VideoRecordInitFailure) {
               onError(Error(ErrorType.UNKNOWN, VideoErrorCode.CANNOT_START_RECORDING_A_VIDEO.value , video.message))
                return
            }
        }

        // The server's signature over the android id must verify, or the capture is aborted with a
        // verification error.
        val verified = metaDataCrypto
            .verifyDeviceIdSignature(deviceID.androidId, response.deviceIdSignature, deviceID.deviceIdKey)
        if (!verified) {
            return onError(VerificationErrors.getVerificationError())
        }
        dto.urls?.let { resourceHandler.saveVideoUploadUrl(it.videoRecord) }


        val recordingOptions = dto.recordingOptions

        // Recording options present means video recording is enabled. Without them the elvis
        // branch records it as disabled.
        recordingOptions?.let {
            CaptureSession.setVideoRecordingEnabled(true)
            it.apply {
                val bitsPerSecond = bitsPerSecond
                // The resolution must be of the form "WxH". A string without "x" throws on res[1],
                // and non-numeric parts throw on toInt().
                val res = resolution.split("x")
                val width = res[0].toInt()
                val height = res[1].toInt()
                val recordingOption = when {
                    // The parsed numbers are passed crosswise: "1280x720" gives width 720 and
                    // height 1280. When the server sends no bitrate, the recorder's default
                    // bitrate is used.
                    bitsPerSecond != null -> VideoRecordingOptions(width = height,
                        height = width,
                        bitrate = bitsPerSecond.toInt(),
                        frameRate = fps)
                    else -> VideoRecordingOptions(
                        width = height,
                        height = width,
                        frameRate = fps
                    )
                }
                videoRecorder.updateVideoOptions(recordingOption)
            }
        } ?: CaptureSession.setVideoRecordingEnabled(false)


        val timeout = dto.capture.timeout.toInt()
        val mscAppType = MscAppType.MSC_APP_FACE.code
        val mscTrackerPreset = MscTrackPreset.MSC_PRESET_TRACK.code
        // The subpreset is chosen by liveness type and security level. For example,
        // LIVENESS_PASSIVE_VIDEO at MEDIUM gives PASSIVE_VIDEO_MEDIUM, and LIVENESS_HIGH and
        // LIVENESS_ACTIVE share the CR2D challenge codes.
        val captureCode = when (parameters.type) {
            LivenessType.LIVENESS_PASSIVE -> {
                when (parameters.securityLevel) {
                    QualityLevel.LOW -> CaptureCode.PASSIVE_LIVENESS_LOW
                    QualityLevel.MEDIUM -> CaptureCode.PASSIVE_LIVENESS_MEDIUM
                    QualityLevel.HIGH -> CaptureCode.PASSIVE_LIVENESS_HIGH
                }
            }
            LivenessType.LIVENESS_PASSIVE_VIDEO -> {
                when (parameters.securityLevel) {
                    QualityLevel.LOW -> CaptureCode.PASSIVE_VIDEO_LOW
                    QualityLevel.MEDIUM -> CaptureCode.PASSIVE_VIDEO_MEDIUM
                    QualityLevel.HIGH -> CaptureCode.PASSIVE_VIDEO_HIGH
                }
            }
            LivenessType.LIVENESS_HIGH, LivenessType.LIVENESS_ACTIVE -> {
                when (parameters.securityLevel) {
                    QualityLevel.LOW -> CaptureCode.CHALLENGE_CR2D_LOW
                    QualityLevel.MEDIUM -> CaptureCode.CHALLENGE_CR2D_MEDIUM
                    QualityLevel.HIGH -> CaptureCode.CHALLENGE_CR2D_HIGH
                }
            }
        }.code

        @Suppress("SpellCheckingInspection")
        val mfaceCaptDiagLogLevel = ATFPluginCheck().checkIfPluginAdded().let {
            if (it) {
               when (ATFConfiguration.logLevel) {
                   LogLevel.DEBUG -> LogLevel2.DEBUG
                   LogLevel.INFO -> LogLevel2.INFO
                   LogLevel.WARNING -> LogLevel2.WARNING
                   LogLevel.ERROR -> LogLevel2.ERROR
                   LogLevel.DISABLE -> LogLevel2.DISABLED
               }
            } else {
                LogLevel2.DISABLED
            }
        }.code

        val engineConfiguration = EngineConfiguration(
            app = mscAppType,
            preset = mscTrackerPreset,
            subpreset = captureCode,
            logLevel = mfaceCaptDiagLogLevel
        )


        val cameraDto = CameraConfiguration(
            torch = FlashMode.OFF,
            cameraSide = when (camera) {
                Camera.FRONT -> CameraFacing.FRONT
                Camera.REAR -> CameraFacing.REAR
            },
        )

        val numberOfChallenges = parameters.nbChallenge
        val sessionSeed = parameters.seed
        // The resolution preset scales with security level. LOW leaves it null, and MEDIUM and
        // HIGH pick VERYHIGH_1 and VERYHIGH_2.
        val videoResolutionPreset = when (parameters.securityLevel) {
            QualityLevel.LOW -> null
            QualityLevel.MEDIUM -> ResolutionPreset.VERYHIGH_1
            QualityLevel.HIGH -> ResolutionPreset.VERYHIGH_2
        }

        val mscConfiguration = MscConfiguration(
            captureConfiguration = engineConfiguration,
            camera = cameraDto,
            nbChallenge = numberOfChallenges,
            seed = sessionSeed,
            granularity = videoResolutionPreset,
            timeout = timeout
        )

        // The configuration must be applied before preview starts; an update error aborts the
        // session before any preview or UI.
        val mscUpdateState = mscWrapper.update(mscConfiguration)
        if (mscUpdateState is MscError) {
            return onError(mscUpdateState.toError())
        }

        // LIVENESS_HIGH and LIVENESS_ACTIVE both run as Liveness.ACTIVE on the client side.
        val liveness = when (parameters.type) {
            LivenessType.LIVENESS_ACTIVE, LivenessType.LIVENESS_HIGH -> Liveness.ACTIVE
            LivenessType.LIVENESS_PASSIVE -> Liveness.PASSIVE
            LivenessType.LIVENESS_PASSIVE_VIDEO -> Liveness.PASSIVE_VIDEO
        }

        callbackAggregator.onLiveness(liveness)

        val startResult = startPreviewAndCapture(liveness, parameters.nbChallenge)
        if (liveness == Liveness.PASSIVE_VIDEO) {
            // This callback fires for passive video even when starting failed; the failure check
            // comes after it.
            callbackAggregator.onPassiveVideoPreparationStarted()
        }
        if (startResult is MscError) {
            return onError(startResult.toError())
        }
        // Capture-start notification and the session start mark run on the main thread, only after
        // a successful start.
        withContext(Dispatchers.Main) {
            callbackAggregator.onStepInfo(StepInfo.CAPTURE_STARTED)
            CaptureSession.markStart()
        }
    }

    private suspend fun sendVideo(path: String, url: String): Error? {
        // The path is stored first because the bytes are read back through the resource handler,
        // not from the path argument.
        resourceHandler.saveVideoPath(path)
        val videoBytes = resourceHandler.readVideoBytes()
        val s3Response = s3Service.uploadFile(url, videoBytes)
        return when (s3Response) {
            is ServerError -> Error(
                ErrorType.CONNECTION_ISSUE,
                HttpErrorCode.HTTP_ERRORS.value + s3Response.code,
                s3Response.message
            )
            is EmptyMessageError -> s3Response.message.let {
                resourceHandler.saveVideoVersion(it)
                null
            }
            is NoInternetCaptureError -> Error(
                ErrorType.CONNECTION_ISSUE,
                HttpErrorCode.HTTP_ERRORS.value + s3Response.code,
                s3Response.message)
            is InvalidMessageError -> Error(
                ErrorType.CONNECTION_ISSUE,
                HttpErrorCode.HTTP_ERRORS.value + s3Response.code,
                s3Response.message)
        }
    }
    private suspend fun generateAndSendVideo(url: String) : Error? {
        return when (val video = videoRecorder.generateVideo()) {
            is VideoRecordFailure -> Error(
                ErrorType.UNKNOWN,
                VideoErrorCode.CANNOT_GENERATE_A_VIDEO.value,
                video.error ?: "Something went wrong with generating Video"
            )
            is VideoRecordSuccess -> sendVideo(video.path, url)
        }
    }




    /**
     * Only a ResponseFailure is logged as a session failure. INVALID_SESSION is never logged, and
     * other response types log nothing.
     */
    private fun reportFailure(response: CaptureResponse, type: ErrorType) {
        when {
            type == ErrorType.INVALID_SESSION -> {}
            response is ResponseFailure -> logEvent(
                CaptureSession.fail(
                    response.toError()
                )
            )
            else -> {}
        }
    }



    private fun logEvent(faceCaptureEvent: RemoteFaceCaptureEvent) {
        EventLogger.log(
            TelemetryEvent(
                RemoteCaptureEvent2.REMOTE_CAPTURE,
                faceCaptureEvent
            )
        )
    }

    private fun finishCapture() {
        // Set first so that onResult calls arriving while the rest of teardown runs are dropped.
        finished = true
        videoRecorder.stopCollectingFrames()
        mscWrapper.stopCapture()
        uiManager.stop()
        callbackAggregator.onCaptureFinished()
        networkController.stop()
    }

    private fun cleanUp() {
        // Restores the default logger and resets the session. Each terminal path calls it once its
        // replay has finished.
        EventLogger.logDefault()
        CaptureSession.reset()
    }

    override fun onTimeout() {
        // The state is set synchronously so that start() and cancel() see the session as over
        // before the coroutine runs.
        captureState = SessionState.COMPLETED
        val event = CaptureSession.fail(ErrorType.TIMEOUT)
        logEvent(event)
        captureJob = scope.launch {
            withContext(Dispatchers.Main) {
                finishCapture()
            }
            val error = LivenessSdkInfo(
                attemptNumber = event.attemptNumber,
                duration = event.acquisitionDuration.toInt(),
                status = CaptureOutcome.TIMEOUT,
                failure = CancelErrors.getTimeoutError()
            )
            // Timeout replays carry no metadata, only status TIMEOUT with the timeout failure
            // info, and report upload progress through the shared listener.
            val r = webBioService.replayLivenessMetadata(data = null, livenessSdkInfo = error, livenessPasiveProgress = livenessUpdateProgressListener)
            reportFailure(r, ErrorType.TIMEOUT)
            withContext(Dispatchers.Main) {
                callbackAggregator.onError(
                    Error(
                        ErrorType.TIMEOUT,
                        CaptureErrorCode.TIMEOUT.value,
                        "Capture completed with timeout"
                    )
                )
                // Unlike onError, here cleanUp runs on the main thread after the listener has been
                // told.
                cleanUp()
            }
        }
    }

    override fun onError(error: Error) {
        captureState = SessionState.COMPLETED
        val event = CaptureSession.fail(error)
        logEvent(event)
        captureJob = scope.launch {
            withContext(Dispatchers.Main) {
                // onDestroyed is sent before teardown, which is the only difference from the
                // timeout path's main-thread block.
                callbackAggregator.onDestroyed()
                finishCapture()

            }
            // The error replay includes the resource snapshot, so a stored video path, URL or
            // version is sent along with the failure.
            val sdkInfo = LivenessSdkInfo(
                resourceHandler.buildSnapshot(),
                attemptNumber = event.attemptNumber,
                duration = event.acquisitionDuration.toInt(),
                status = CaptureOutcome.ERROR,
                failure = ErrorInfo(error.type, error.code, error.message)
            )
            val r = webBioService.replayLivenessMetadata(livenessSdkInfo = sdkInfo, livenessPasiveProgress = livenessUpdateProgressListener)
            reportFailure(r, error.type)
            // The session is reset before the listener hears the error, so session state is
            // already cleared inside its callback.
            cleanUp()
            withContext(Dispatchers.Main) {
                callbackAggregator.onError(error)
            }
        }
    }

    override fun onResult(image: FrameImage) {
        if (finished) {
            return
        }
        captureState = SessionState.COMPLETED
        val event = CaptureSession.succeed()

        captureJob = scope.launch {
            withContext(Dispatchers.Main) {
                finishCapture()
                callbackAggregator.onStepInfo(StepInfo.PREPARING_LIVENESS)
            }
            //before encrypting, generate and send the video if an upload url is set

            val videoPath = resourceHandler.videoUploadUrl
            // A non-blank stored upload URL means the video is generated and uploaded before any
            // metadata is sent. An upload failure switches to the error path, which launches its
            // own job and replaces captureJob.
            if (videoPath.isNullOrBlank().not()) {
                val error = generateAndSendVideo(videoPath!!)
                if (error != null) {
                    return@launch onError(error)
                }
            }

            // The frame must carry metadata; a null value throws inside the coroutine.
            val metaData = image.metadata!!
            val data = metaDataCrypto.getEncryptedMetadata(metaData.getBytes())

            // The size is the encrypted metadata size in bytes. uploadTimer times only the
            // replayLivenessMetadata call.
            CaptureSession.setMetadataSize(data.size)
            // The timer brackets only the replay call, so the recorded upload time excludes video
            // upload and encryption.
            uploadTimer.start()
            val livenessSdkInfo = LivenessSdkInfo(resourceHandler.buildSnapshot(), attemptNumber = event.attemptNumber, duration = event.acquisitionDuration.toInt())
            val r = webBioService.replayLivenessMetadata(data = data, livenessSdkInfo = livenessSdkInfo , livenessPasiveProgress = livenessUpdateProgressListener)
            uploadTimer.stop()
            CaptureSession.setMetadataUploadTime(uploadTimer.getElapsedMillis())
            withContext(Dispatchers.Main) {
                when {
                    // A failed replay is logged as a session failure and reported as an error,
                    // with no face image delivered.
                    r is ResponseFailure -> r
                        .toError()
                        .let {
                            logEvent(CaptureSession.fail(it))
                            callbackAggregator.onError(it)
                        }
                    // An empty result is the success case: the success report is logged and the
                    // raw frame is converted to JPEG for the listener. Any other response type
                    // delivers nothing.
                    r is EmptyCaptureResult -> {
                        logEvent(CaptureSession.getReport())

                        val imageJpe = ImageUtils.convertRAWToJPEG(
                            image.colorSpace,
                            image.width,
                            image.height,
                            image.stride,
                            image.resolution,
                            image.data
                        )

                        callbackAggregator.onFaceImage(
                            FaceImage(
                                image.width,
                                image.height,
                                imageJpe,
                            )
                        )
                    }
                    else -> {}
                }
                // The session is reset after every outcome of the replay, including the
                // no-callback branch.
                cleanUp()
            }
        }
    }

    override fun cancel() {
        // A start job means capture machinery may be running, so it is stopped and the preview
        // closed even if the session has already completed.
        startJob?.run {
            cancel()
            finishCapture()
            mscWrapper.stopPreview()
        }
        // A session that already ended is not reported as cancelled a second time.
        if (captureState == SessionState.COMPLETED || captureState == SessionState.CANCELED) {
            // already finished
        } else {
            val error = CaptureSession.fail(CancelErrors.getCancelledByUser().getError())
            logEvent(error)
            captureState = SessionState.CANCELED
            // This replay is not stored in captureJob, so the captureJob cancel below does not
            // stop it.
            scope.launch {
                val result = LivenessSdkInfo(
                    attemptNumber = error.attemptNumber,
                    duration = error.acquisitionDuration.toInt(),
                    status = CaptureOutcome.ABORTED,
                    failure = CancelErrors.getCancelledByUser()
                )
                val r = webBioService.replayLivenessMetadata(data = null, livenessSdkInfo = result, livenessPasiveProgress = livenessUpdateProgressListener)
                reportFailure(r, ErrorType.CANCELED)
                cleanUp()
            }
        }
        // Cancels any in-flight result, error or timeout path; if it is cancelled mid-way, that
        // path's cleanUp and listener callback may not run.
        captureJob?.run {
            cancel()
        }
    }

    /**
     * Stops both jobs and releases resources and UI without sending any replay or listener
     * callback.
     */
    override fun destroy() {
        startJob?.cancel()
        captureJob?.cancel()
        resourceHandler.clear()
        uiManager.destroy()
        mscWrapper.destroy()
    }

    override fun start() {
        when {
            // Order matters: this branch must come before the next, which also matches STARTED.
            // Started with no terminal job yet runs the full error path, which finishes capture
            // and replays the failure.
            captureState == SessionState.STARTED && captureJob == null -> {
                onError(captureState.toError())
            }
            // In these states the listener only receives the state's error; the state is left
            // unchanged and nothing is torn down.
            captureState == SessionState.STARTED || captureState == SessionState.COMPLETED || captureState == SessionState.CANCELED -> {
                callbackAggregator.onError(captureState.toError())
            }
            captureState == SessionState.NOT_INITIALIZED -> {
                // The connection type is recorded before the state changes, so it is in the
                // session before any event is logged.
                CaptureSession.setConnectionType(networkInformation.getNetworkType())
                captureState = SessionState.STARTED
                networkController.start()
                startJob = scope.launch {
                    initializeLiveness()
                }
            }
            else -> {}
        }
    }
}
