/*
 * Runs one document capture session from settings to upload. onCaptureReady loads settings on
 * first use, and startWithSettings then configures the controller, recorder, feature resolver and
 * analytics before starting capture. Each onSideCaptured call compares the captured count with the
 * number of side URLs in the settings. Once every side is in, the feature decision either fails
 * the session or hands processed images to the listener. approveImages uploads the sides and video
 * in parallel jobs and then finishes the session, while errors, timeouts and cancels go through
 * finishSessionWithFailure and reportFailure. setListener must run before onCaptureReady, because
 * the lateinit aggregator is used once settings arrive.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.analytics.capture.CaptureLogger
import com.dramevik.capture.document.analytics.capture.RemoteCaptureState
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.analytics.event.Settings
import com.dramevik.capture.document.api.model.DocumentImageQualityIndicators
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives capture callbacks as a DocumentCaptureView and finishes the session as a
 * CaptureFinalizer. Session state lives in the fields below and is cleared by resetCapture.
 */
internal class AsyncAction(

    internal val settingsService: DocumentResultProvider,
    internal val sessionService: DocumentUploadService,
    private val networkController: Startable,
    private val videoRecorder: VideoRecorderWrapper,
    internal val resourceHandler: DocumentResultHolder,
    internal val analyticsState: RemoteCaptureState,
    private val documentCaptureState: CaptureResultBuilder,
    private val featuresResolver: DocumentCaptureTracker) : DocumentCaptureView, CaptureFinalizer {

    /**
     * Set only by setListener; any callback that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aggregator: CaptureSessionListener
    /**
     * Set in onCaptureReady. Only onMigrateToFhd checks isInitialized, so every other use needs
     * onCaptureReady to have run first.
     */
    private lateinit var captureManager: CaptureController
    /**
     * Holds the sides captured in the current attempt. Its size is compared with countCaptureSides
     * in onSideCaptured, and resetCapture empties it.
     */
    private val capturedImages = arrayListOf<MscDocumentImage>()

    /**
     * Stays null until startWithSettings stores it, so a later onCaptureReady restarts instead of
     * fetching again.
     */
    internal var adjudicationSettings: AdjudicationSettings? = null
    internal var timer: FinishTimer? = null
    /**
     * Counts how many times finishing was retried after a server or capture failure in
     * handleSessionError; resetCapture sets it back to 0.
     */
    private var failureCount = 0
    /**
     * stopRecording cancels the start, finish and approve jobs, while waitForJobs joins the front,
     * back and video jobs.
     */
    private var startJob: Job? = null
    private var finishJob: Job? = null
    private var approveJob: Job? = null
    private var frontUploadJob: Job? = null
    private var backUploadJob: Job? = null
    internal var videoJob: Job? = null
    /**
     * Holds the latest indicators from onNoDecisionReasons; they are sent with timeout and
     * missing-feature failures.
     */
    private var qualityIndicators: DocumentImageQualityIndicators? = null

    /**
     * These scopes are never cancelled as a whole; only the individual jobs kept in the fields
     * above are.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val defaultScope = CoroutineScope(Dispatchers.Default)

    override fun onCaptureReady(captureManager: CaptureController) {

        // Records the flow start on every call, including the later calls that go to restart.
        analyticsState.flowStarted()


        this.captureManager = captureManager

        // A null value means settings were never applied, so the network controller is started and
        // settings are fetched on the IO scope.
        if (adjudicationSettings == null) {
            networkController.start()

            // Load the session settings, then start the capture with them
            startJob = ioScope.launch {
                fetchSettings()
            }
        } else {
            restart()
        }
    }


    /** Applies the session settings and starts the capture with them */
    internal suspend fun startWithSettings(adjudicationSettings: AdjudicationSettings) {
        // The correlation id is stored in analytics before anything else, so the later events
        // carry it.
        analyticsState.storeCorrelationId(adjudicationSettings.correlationId)

        this.adjudicationSettings = adjudicationSettings



        resourceHandler.setCaptureSettings(adjudicationSettings)

        // onNewSettingsAction runs on the main dispatcher, and the rest of this method then
        // continues on the caller's dispatcher.
        withContext(Dispatchers.Main) { onNewSettingsAction(adjudicationSettings) }

        // We define the number of sides to capture
        aggregator.onProgress(countCaptureSides())


        // This defines the parameters for video recording
        adjudicationSettings.recordingOptions?.apply {
            // Recorder options change only when recordingOptions is present; otherwise the
            // recorder keeps its current options.
            videoRecorder.updateVideoOptions(VideoRecordingOptions(frameHeight, frameWidth, bitsPerSecond, framesPerSecond))
        }

        // Set maximum capture time
        captureManager.setTimeout(adjudicationSettings.captureSideTimeout.toLong())

        val videoSettings = adjudicationSettings.recordingOptions

        // Builds the analytics summary of the settings. The image format is fixed to jpeg, and the
        // resolution reads width first, so a 1920 wide, 1080 high video gives "1920x1080".
        val settings = Settings(
            timeoutPageCapture = adjudicationSettings.captureSideTimeout,
            imageCompressionRate = adjudicationSettings.imageOptions.compressionRate,
            imageFormat = "jpeg",
            videoResolution = videoSettings?.let { "${it.frameWidth}x${it.frameHeight}" },
            videoBitsPerSecond = videoSettings?.bitsPerSecond,
            videoFps = videoSettings?.framesPerSecond)
        analyticsState.storeSettings(settings)
        analyticsState.storeFlipTime(adjudicationSettings.swapDocumentTimeout)
        // Video counts as enabled exactly when a video URL is present, which is the same test
        // startCapture and approveImages use.
        analyticsState.storeVideoEnabled(adjudicationSettings.urls?.video != null)
        val urls = adjudicationSettings.urls
        // Lists the sides that have upload URLs, so a session with only a front URL stores
        // ["FRONT"].
        analyticsState.storeSidesToCapture(
            mutableListOf<String>().apply {
                if (urls?.front != null) add("FRONT")
                if (urls?.back != null) add("BACK")
            }
        )

        val documentOptions = adjudicationSettings.documentOptions
        documentOptions.countryCode?.let { analyticsState.storeIssuanceCountry(it) }




        // Maps each document format onto its model, with UNKNOWN falling back to the generic ID
        // model.
        val detectedFormat = when (documentOptions.docFormat) {
            DocumentFormat.UNKNOWN -> IdModel.ID
            DocumentFormat.ID1 -> IdModel.ID1
            DocumentFormat.ID2 -> IdModel.ID2
            DocumentFormat.ID3 -> IdModel.ID3
        }

        // Generate the sides according to the settings
        val candidates = documentOptions.docSideRules
            .map {
                // Builds one page rule per docSideRules entry. The configuration below reads
                // candidates[0], so the list needs at least one entry, and it ignores any entry
                // past the second.
                createRules(
                    it,
                    adjudicationSettings.documentOptions.countryCode,
                    documentOptions.docType)
            }


        // Create a feature decision flow configuration for this session
        val captureConfiguration = DocumentCaptureConfiguration(
            type = detectedFormat,
            firstPageConfiguration = candidates[0],
            secondPageConfiguration = if(candidates.size > 1) candidates[1] else null)

        // The resolver has to be configured before capture starts, because onSideCaptured and the
        // quality callbacks query it.
        featuresResolver.configure(documentOptions.mandatoryFeatures, documentOptions.docSideRules, captureConfiguration)

        // Set the configuration for this session
        captureManager.setConfiguration(captureConfiguration)

        // Runs last, so the capture starts only after the timeout, recorder options and
        // configuration are in place.
        startCapture()
    }


    /**
     * Yields 0 to 2, one for each of the front and back URLs. Both URLs give 2, only back gives 1,
     * and missing settings give 0.
     */
    private fun countCaptureSides(): Int =
        (if (adjudicationSettings?.urls?.back != null) 1 else 0) + if (adjudicationSettings?.urls?.front !=
            null
        ) 1 else 0

    /**
     * On success the video path is stored and the video is sent on the IO context. A failure is
     * raised as error 1101 with a fallback message, and any other result type is ignored.
     */
    private suspend fun handleVideoResult(result: VideoRecordResult) {

        if (result is VideoRecordSuccess) {
            resourceHandler.setVideoPath(result.path)
            withContext(ioScope.coroutineContext) { sendVideoOrError() }

        } else if (result is VideoRecordFailure){
            onCaptureError(DocumentCaptureException(result.error ?: "Something went wrong with generating a video", 1101))
        }
    }

    private fun finishSessionWithSuccess() {

        // Sends the DONE result. A DefaultResult resets the flow, completes the listener and logs
        // the success event, while an ErrorResult goes to handleSessionError, which may call this
        // method again.
        finishJob = ioScope.launch {


            val r = sessionService.processResult(CaptureOutcome.DONE, resourceHandler.adjudicationItems,
                featuresResolver.capturedFeatures)


            when (r) {
                is DefaultResult -> {
                    resetCapture()
                    aggregator.onComplete()

                    val remoteCaptureEvent = analyticsState.flowFinishedWithSuccess(
                        documentCaptureState.resolution,
                        documentCaptureState.deviceSpecification,
                        documentCaptureState.migrationToFhdReason
                    )
                    with(CaptureLogger.getInstance()) {
                        logRemoteCapture(remoteCaptureEvent)
                        sendEvents()
                    }
                }
                is ErrorResult -> handleSessionError(r)
            }
        }
    }

    /** Cleanup the current flow to start the flow again
     *
     */
    private fun resetCapture() {
        // Each step clears state for a new attempt. stopRecording also cancels the finish, start
        // and approve jobs, stops the network controller and stops frame collection.
        failureCount = 0

        capturedImages.clear()
        featuresResolver.reset()

        stopRecording()
        aggregator.restart()
        // Moves the controller back to the front page, so the next attempt starts from the first
        // side.
        captureManager.switchToFrontPage()
        resourceHandler.clear()
        documentCaptureState.reset()
    }

    /** Starts the capture and, if a video url is set, the video recording */
    private fun startCapture() {
        // The controller, capture timer and analytics start together before the optional video
        // recorder.
        captureManager.startCapture()
        documentCaptureState.startTimer()
        analyticsState.captureStarted()

        // Requires settings to be loaded; the !! throws if restart runs before onCaptureReady has stored
        // them.
        if (adjudicationSettings!!.urls?.video != null) {

            // If the recorder fails to initialise, error 1100 is raised through onCaptureError and
            // frame collection never starts.
            val result = videoRecorder.createVideoRecorder()
            if (result is VideoRecordInitFailure) {
                // Failed to start a video recording
                onCaptureError(DocumentCaptureException(result.message, 1100))
                return
            }
            videoRecorder.startCollectingFrames()
        }
    }

    /** Stops the current flow to avoid collecting more data */
    private fun stopRecording() {
        // The front, back and video jobs are not cancelled here, only the job fields listed below.
        timer?.cancel()
        cancelJob(approveJob)
        cancelJob(finishJob)
        cancelJob(startJob)
        networkController.stop()
        videoRecorder.stopCollectingFrames()
    }

    /** Finishes the capture on the main thread */
    private fun stopCapture() {
        // captureManager.stopCapture runs on the main thread even when called from an IO or Default
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch { captureManager.stopCapture() }
    }

    /** Resumes the capture and restarts the capture timer */
    fun resumeCapture() {
        // Restarts only the controller and the capture timer. Video recording and the analytics
        // start event are not touched here.
        captureManager.startCapture()
        documentCaptureState.startTimer()
    }

    /** Called when the overall flow timeout occurs.
     *  Resets the flow and reports the timeout
     */
    override fun onCaptureTimeout() {
        // Images are handed to the listener before resetCapture runs resourceHandler.clear, so a
        // partial capture still reaches the listener.
        resourceHandler.images.takeIf { it.isNotEmpty() }?.let { aggregator.onImagesReady(it) }
        resetCapture()
        finishSessionWithFailure(CaptureOutcome.TIMEOUT)
        reportFailure(
            FailureType.TIMEOUT,
            1001,
            "Flow timeout occurred.",
            qualityIndicators)
    }

    private fun finishSessionWithFailure(outcome: CaptureOutcome) {
        // A new finish job starts only when none was ever launched, or when the last one is
        // neither active nor completed, which is the state of a job being cancelled. A running or
        // already completed finishJob skips this report.
        val jobFinished = finishJob == null || finishJob?.let { !it.isCompleted && !it.isActive } ?: false

        if (jobFinished) {
            finishJob = ioScope.launch {
                // Failure results always send empty adjudication items along with the features
                // captured so far.
                sessionService.processResult(outcome, AdjudicationItems(), featuresResolver.capturedFeatures)
                documentCaptureState.qualityIndicators?.let { analyticsState.storeQualityIndicators(it) }

                val remoteCaptureEvent = analyticsState.flowFinishedWithFailure(
                    documentCaptureState.resolution,
                    documentCaptureState.deviceSpecification,
                    documentCaptureState.migrationToFhdReason)
                with(CaptureLogger.getInstance()) {
                    logRemoteCapture(remoteCaptureEvent)
                    sendEvents()
                }
            }
        }
    }

    private fun reportFailure(failureType: FailureType, code: Int, message: String?, qualityIndicators: DocumentImageQualityIndicators? ) {
        // Analytics records the error before the listener hears of it.
        analyticsState.storeError(failureType, code)
        aggregator.onFailure(failureType, code, message, qualityIndicators)
    }

    override fun onSideCaptured(image: MscDocumentImage) {
        // The image is counted and stored before the count check, so even an invalid count leaves
        // it in resourceHandler.
        capturedImages.add(image)
        documentCaptureState.addCapture(image.capturedBeforeTimeout)
        featuresResolver.commitRequests()
        val captures = capturedImages.size
        val sides = countCaptureSides()

        resourceHandler.addCapturedImage(image)

        // With 2 sides, the first capture (1) takes the else branch and the second (2) runs the
        // decision. A third capture, or any capture when there are no side URLs, reports error
        // 1003.
        if (sides == 0 || sides < captures) {
            reportFailure(
                FailureType.UNKNOWN,
                1003,
                "For some reason number of captures is invalid.",
                null)
            return
        }
        if (sides == captures) {

            stopCapture()
            analyticsState.captureFinished()
            // The resolver's status decides the outcome. A repeated page gives 1004 and missing
            // mandatory features give 1005, both failing the session; success post-processes the
            // images.
            when (FeatureDecisionResult.of(featuresResolver.captureStatus)) {
                FeatureDecisionResult.DuplicatedAreaCaptured -> {
                    finishSessionWithFailure(CaptureOutcome.FAILED)
                    reportFailure(
                        FailureType.BAD_CAPTURE,
                        1004,
                        "Same page was caught.",
                        null)
                }
                FeatureDecisionResult.MandatoryFeaturesMissing -> {
                    finishSessionWithFailure(CaptureOutcome.FAILED)
                    reportFailure(
                        FailureType.BAD_CAPTURE,
                        1005,
                        "Mandatory fields were not caught.",
                        qualityIndicators)
                }
                FeatureDecisionResult.Success -> {
                    // Post-process the images before passing them on
                    val processed = documentCaptureState.processImages(resourceHandler.images)
                    // The processed images replace the stored ones, so the later upload sends the
                    // processed data.
                    resourceHandler.setImages(processed)
                    aggregator.onImagesCaptured(processed)
                }
            }

        } else {
            // Between the sides, the flip timer starts and the controller moves to the back page,
            // then capture stops until resumeCapture is called.
            timer?.start()
            captureManager.switchToBackPage()
            stopCapture()
        }
    }

    override fun onCaptureInfo(captureInfo: String) {
        analyticsState.storeCaptureInfo(captureInfo)
    }

    override fun onGeneralInfo(generalInfo: String) {
        analyticsState.storeGeneralInfo(generalInfo)
    }

    override fun onMigrateToFhd() {
        // onMigrateToFhd may arrive before onCaptureReady ever set the controller.
        if (::captureManager.isInitialized) {
            captureManager.migrateToFhd()
        }
    }

    override fun onCameraInfo(cameraInfo: String) {
        analyticsState.storeCameraInfo(cameraInfo)
    }

    override fun setListener(aggregator: CaptureSessionListener) {
        this.aggregator = aggregator
    }

    override fun onNoDecisionReasons(noDecisionReasons: List<QualityIssue>) {

        // Analytics-side indicators are updated from the full list before the per-issue flags
        // below are built.
        documentCaptureState.updateQualityIndicators(noDecisionReasons.toQualityIndicators())

        val expectMrz = featuresResolver.isMrzExpected()
        val expectCodes = featuresResolver.isCodeExpected()

        // Each flag is true when that issue appears in the list. The PDF417 and QR flags are null
        // unless codes are expected, and MRZ is null unless MRZ is expected. So with expectMrz
        // false, MRZ_NOT_READ in the list still yields null.
        qualityIndicators = DocumentImageQualityIndicators(
            noDecisionReasons.contains(QualityIssue.BAD_FRAMING),
            noDecisionReasons.contains(QualityIssue.BLUR),
            noDecisionReasons.contains(QualityIssue.REFLECTIONS),
            noDecisionReasons.contains(QualityIssue.TOO_CLOSE),
            noDecisionReasons.contains(QualityIssue.TOO_FAR),
            noDecisionReasons.contains(QualityIssue.NOT_STRAIGHT),
            noDecisionReasons.contains(QualityIssue.LOW_LIGHTNING),
            noDecisionReasons.contains(QualityIssue.CONSISTENCY),
            noDecisionReasons.contains(QualityIssue.PDF417_NOT_READ).takeIf { expectCodes },
            noDecisionReasons.contains(QualityIssue.MRZ_NOT_READ).takeIf { expectMrz },
            noDecisionReasons.contains(QualityIssue.QRRCODE_NOT_READ).takeIf { expectCodes })
    }

    /** Stores the ESF read when it is enabled for the current side */
    override fun onEsfRead(esfRead: EsfRead) {
        // ESF reads for a side that is not enabled are dropped from both analytics and the capture
        // state.
        if (featuresResolver.isCurrentSideEnabled()) {
            analyticsState.storeEsfRead(esfRead)
            documentCaptureState.addEsfRead(esfRead)
        }
    }

    override fun onCaptureError(error: CaptureException) {

        // Recording stops first, so no further frames or jobs run while the failure is reported.
        stopRecording()
        // Network, server, authorisation and unknown errors end the session as FAILED. Input,
        // configuration, algorithm, unsupported-feature and document errors, including the 1100
        // and 1101 video errors, end it as ERROR.
        val outcome =  when (error) {
            is CodeSdkException,
            is UnauthorizedException,
            is NoInternetException,
            is CaptureFailureException,
            is ConnectionFailure,
            is ServerErrorException,
            is CodedSdkException,
            is SdkException3800,
            is UnknownErrorException -> CaptureOutcome.FAILED

            is SdkException1002,
            is InvalidInputException,
            is AlgorithmLoadException,
            is ConfigurationLoadException,
            is UnsupportedFeatureError,
            is DocumentCaptureException -> CaptureOutcome.ERROR
        }

        finishSessionWithFailure(outcome)

        reportFailure(error.toFailureType(), error.code, error.message, null)
    }

    private fun handleSessionError(result: ErrorResult) {
        val type = result.error.toFailureType()
        val code = result.error.code
        val message = result.error.message
        // Server and capture failures retry the finish, and after three retries failureCount is 3,
        // so the next error resets the flow and reports "Can not finish session.". Any other error
        // resets and reports at once.
        if (failureCount < 3) {
            if (result.error is ServerErrorException || result.error is CaptureFailureException) {
                ++failureCount
                finishSessionWithSuccess()
            } else {
                resetCapture()
                reportFailure(type, code, message, null)
            }
        } else {
            resetCapture()
            reportFailure(type, code, "Can not finish session.", null)
        }

        // The failure event is logged on every call, including calls that only retried.
        val remoteCaptureEvent = analyticsState.flowFinishedWithFailure(
            documentCaptureState.resolution,
            documentCaptureState.deviceSpecification,
            documentCaptureState.migrationToFhdReason)
        with(CaptureLogger.getInstance()) {
            logRemoteCapture(remoteCaptureEvent)
            sendEvents()
        }
    }

    /**
     * Runs withRetry with 3, the job and the callback on the IO scope. The returned Job is what
     * waitForJobs joins.
     */
    internal fun launchCallbacks(job: suspend () -> DocumentCaptureBase, callback: (String?) -> Unit): Job = ioScope.launch {
        withRetry(3, job, callback)
    }

    // Waits for the upload and video jobs
    private suspend fun waitForJobs() {
        // A side or video that was never launched leaves its job null, and it is skipped here.
        frontUploadJob?.join()
        backUploadJob?.join()
        videoJob?.join()
    }

    private fun cancelJob(job: Job?) { job?.cancel() }

    override fun approveImages() {
        // Runs on the default scope. Front and back uploads start as separate IO jobs, and video
        // generation runs on this coroutine while they proceed. A video failure calls
        // onCaptureError, which cancels approveJob itself.
        approveJob = defaultScope.launch {

            analyticsState.uploadStarted()

            // The front upload sends frontImageData and the back upload sends backImageData. The
            // returned value is stored only when it is not null.
            adjudicationSettings?.urls?.front?.let { link ->
                frontUploadJob = launchCallbacks({ sessionService.uploadImage(link, resourceHandler.frontImageData) },
                    { it?.let { resourceHandler.setFrontVersion(it) } })
            }

            adjudicationSettings?.urls?.back?.let { link ->
                backUploadJob = launchCallbacks({ sessionService.uploadImage(link, resourceHandler.backImageData) },
                    { it?.let { resourceHandler.setBackVersion(it) } })
            }

            if (adjudicationSettings?.urls?.video != null) {

                val result = videoRecorder.generateVideo()
                handleVideoResult(result)
            }

            // Finishing waits until the upload and video jobs are done, so the finish sees the
            // stored versions and video path.
            waitForJobs()

            analyticsState.uploadFinished()
            finishSessionWithSuccess()
        }
    }

    override fun cancel() {
        // Clears the flow first, then reports the session as ABORTED and the listener failure as
        // code 1200.
        resetCapture()
        finishSessionWithFailure(CaptureOutcome.ABORTED)
        reportFailure(FailureType.CANCELED, 1200, "Adjudication flow has been canceled.", null)
    }

    override fun restart() {
        // resetCapture already calls aggregator.restart, so the listener is restarted twice here.
        // startCapture needs settings that have already been applied.
        timer?.cancel()
        resetCapture()
        aggregator.restart()
        analyticsState.increaseTriesCount()
        startCapture()
    }
}
