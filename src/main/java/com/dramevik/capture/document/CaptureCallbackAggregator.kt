/*
 * Receives the capture engine's callbacks and turns them into calls on the app-facing listeners,
 * the feedback filter, the result builder and the capture logger. The controller arrives only with
 * onCaptureReady, and each method that calls into it depends on that call having come first. MRZ
 * text builds up line by line in mrzLines until onMrzReadEnd parses it into an MrzRecord and
 * empties the list. Quality feedback is offered to feedbackFilter, flushed after each processed
 * frame and reset on timeout or finish, while timeout and detection outcomes are logged with the
 * analytics from captureState.
 */
package com.dramevik.capture.document

import android.util.Log
import com.dramevik.aamva.AAMVADecoder
import com.dramevik.capture.document.analytics.capture.CaptureLogger
import com.dramevik.capture.document.analytics.capture.CaptureState
import com.dramevik.capture.document.analytics.capture.CaptureStateFeedback
import com.dramevik.capture.document.analytics.event.Result
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentRegion
import com.dramevik.capture.document.api.model.DocumentType
import com.dramevik.capture.document.api.model.Failure
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.model.Gender
import com.dramevik.capture.document.api.model.MrzRecord
import com.dramevik.capture.document.api.model.Point
import com.dramevik.capture.document.api.model.Position
import com.dramevik.capture.document.api.model.Success
import com.dramevik.capture.document.api.model.TrackingData
import com.dramevik.common.capturesdk.core.utils.CroppingPoints
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.mrz.MrzParser
import com.dramevik.mrz.types.MrzSex
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CaptureCallbackAggregator(
    private val listeners: CaptureListeners,
    useCase: CaptureUseCase,
    aamvaDecoder: AAMVADecoder,
    timeoutCounter: CaptureTimer,
    private val videoRecorder: VideoRecorderWrapper?,
    private val feedbackFilter: FeedbackFilter,
    private val documentCaptureState: CaptureResultBuilder
) : DocumentCaptureListener2 {
    /**
     * Assigned only in onCaptureReady, so switchToBackPage() or migrateToFhd() reached before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var captureManager: CaptureController
    /**
     * Tracks the capture lifecycle for the given use case; its start and detection marks shape the
     * feedback and analytics passed to logCaptureEvent.
     */
    private val captureState = CaptureState(useCase)
    /**
     * generateVideo is launched on this IO-dispatcher scope, so stopRecordingAndGenerateVideo
     * returns without waiting for the video.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds MRZ lines at 0-based positions; onMrzLineRead fills it and onMrzReadEnd joins and
     * clears it.
     */
    private val mrzLines = mutableListOf<String>()

    init {
        val firstPageScanned = ::onFirstPageScanned
        val showFeedback = ::showFlipFeedback
        val onCaptureFinish = {
            stopRecordingAndGenerateVideo()
            listeners.captureStateListener.onCaptureFinish(Success)
            notifyDocumentDetected()
        }
        // Only the first page callback is handed over to the timer
        val captureTimeout = TimeUnit.SECONDS.toMillis(CAPTURE_TIMEOUT_SECONDS)
        // The timeout is CAPTURE_TIMEOUT_SECONDS in milliseconds, 5 s giving 5000 ms, and the
        // timer receives onFirstPageScanned as its callback.
        val timeoutProvider = FinishTimer(captureTimeout, firstPageScanned)
        // Output from feedbackFilter goes to the app's feedback listener, so this wiring is in
        // place before onFeedback or onFrameProcessed can run.
        feedbackFilter.setListener(listeners.feedbackListener)
    }

    /**
     * Detection is marked before the SUCCESS finish feedback is built, so that feedback reflects
     * it; the result is then logged with captureState's analytics.
     */
    private fun notifyDocumentDetected() {
        captureState.documentDetected()
        val feedback = captureState.feedbackOnFinish(Result.SUCCESS)
        logCaptureEvent(feedback, captureState.mscAnalytics())
    }

    /**
     * Sends FLIP_DOCUMENT straight to the feedback listener, bypassing feedbackFilter, so it does
     * not wait for flushPendingFeedback.
     */
    private fun showFlipFeedback() {
        Log.d(TAG, "First page of document scanned")
        listeners.feedbackListener.onFeedback(CaptureFeedback.FLIP_DOCUMENT)
    }

    /**
     * Public entry that tells the controller to switch to the back page; the same method reference
     * is handed to the FinishTimer in init.
     */
    fun onFirstPageScanned() {
        Log.d(TAG, "First page of document scanned")
        captureManager.switchToBackPage()
    }

    /**
     * Frame collection stops first, so no further frames are added while the video is generated on
     * the IO scope; a null recorder makes both steps no-ops.
     */
    private fun stopRecordingAndGenerateVideo() {
        videoRecorder?.stopCollectingFrames()
        scope.launch {
            videoRecorder?.generateVideo() ?: null
        }
    }

    override fun onCaptureReady(manager: CaptureController) {
        Log.d(TAG, "Capture ready - start capture")
        // Stored before startCapture() so later callbacks can reach the controller.
        captureManager = manager
        manager.startCapture()
        // The start is recorded only after startCapture() returns, so if startCapture throws,
        // captureState never records a start.
        captureState.captureStarted()
    }

    override fun onMigrateToFhd() {
        captureManager.migrateToFhd()
    }

    /**
     * The filter is reset first, then the app gets a TIMEOUT Failure with code 1001, and only then
     * is the timeout feedback built from captureState and logged.
     */
    override fun onCaptureTimeout() {
        Log.d(TAG, "Timeout")
        feedbackFilter.reset()
        listeners.captureStateListener.onCaptureFinish(Failure(
            FailureType.TIMEOUT,
            1001,
            "Capture did not finish in time. Timeout occurred.",
            null
        ))
        val feedback = captureState.feedbackOnTimeout()
        logCaptureEvent(feedback, captureState.mscAnalytics())
    }

    /**
     * Feedback offered in onFeedback is pushed out by flushPendingFeedback here, once per
     * processed frame.
     */
    override fun onFrameProcessed() {
        feedbackFilter.flushPendingFeedback()
    }

    /**
     * Every value is logged, but only those FeedbackUtils marks as actionable are converted to
     * CaptureFeedback and offered to the filter.
     */
    override fun onFeedback(feedback: QualityIssue2) {
        Log.d(TAG, "Internal feedback value: ${feedback.name}")
        if (DocumentCaptureListener2.FeedbackUtils.isActionableFeedback(feedback)) {
            feedbackFilter.offerFeedback(feedback.toCaptureFeedback())
        }
    }

    override fun onMrzLineRead(mrzLine: String, lineNumber: Int) {
        Log.d(TAG, "Read MRZ line: $mrzLine, number: $lineNumber")
        if (lineNumber > mrzLines.size) {
            mrzLines.add(lineNumber - 1, mrzLine)
        }
        else {
            mrzLines[lineNumber - 1] = mrzLine
        }
    }

    /**
     * Barcode data is only logged; nothing reaches the listeners or the result builder.
     */
    override fun onBarcodeRead(rawData: ByteArray, stringData: String, type: BarcodeType) {
        Log.d(TAG, "Barcode read: $stringData")
    }

    override fun onMrzReadEnd() {
        Log.d(TAG, "MRZ reading finished")
        // Lines are joined with newlines in index order, which is the text MrzParser.parse
        // receives.
        val text = mrzLines.joinToString("\n")
        val record = MrzParser.parse(text)
        // The document type is always UNKNOWN, whatever the parsed record holds.
        val documentType = DocumentType.UNKNOWN
        val issuingState = record.issuingCountry
        val nationality = record.nationality
        val documentNumber = record.documentNumber
        val firstName = record.givenNames
        val lastName = record.surname
        val localDate = record.dateOfBirth
        // Calendar months are zero-based, so the record's month is shifted down by one; the
        // time-of-day fields keep the current time from getInstance.
        val birthDate = Calendar.getInstance().run {
            set(localDate.year, localDate.month - 1, localDate.day)
            time
        }
        val today = Date()
        val calendarBirthDate = Calendar.getInstance().apply {
            time = birthDate
        }
        val calendarToday = Calendar.getInstance().apply {
            time = today
        }
        // Whole years between birth and today, minus one when this year's birthday has not yet
        // come: born in month 6 and checked in month 3 thirty years later gives 30 - 1 = 29; the
        // same month with an earlier day also subtracts one.
        val age = calendarToday.get(Calendar.YEAR) - calendarBirthDate.get(Calendar.YEAR) +
                if (calendarToday.get(Calendar.MONTH) < calendarBirthDate.get(Calendar.MONTH) ||
                    (calendarToday.get(Calendar.MONTH) == calendarBirthDate.get(Calendar.MONTH) &&
                            calendarToday.get(Calendar.DAY_OF_MONTH) < calendarBirthDate.get(Calendar.DAY_OF_MONTH))) -1 else 0
        // Both MRZ date strings drop the first two characters of the toMrz() output before going
        // into the record.
        val birthDateString = record.dateOfBirth.toMrz().substring(2)
        val expirationDate = record.expirationDate.toMrz().substring(2)
        val gender = when (record.sex) {
            MrzSex.Male -> Gender.MALE
            MrzSex.Female -> Gender.FEMALE
            MrzSex.Unspecified -> Gender.UNSPECIFIED
        }

        val mrzRecord = MrzRecord(documentType = documentType,
            issuer = issuingState,
            nationality = nationality,
            documentNumber = documentNumber,
            givenNames = firstName,
            surname = lastName,
            age = age,
            dateOfBirth = birthDateString,
            expirationDate = expirationDate,
            gender = gender)
        // The listener gets both the raw joined text and the parsed record; the list is cleared
        // only after this returns, so if parsing or the listener throws, the old lines stay in
        // mrzLines.
        listeners.mrzListener.onMRZRead(text, mrzRecord)
        mrzLines.clear()
    }

    /**
     * Every event goes through the shared CaptureLogger instance, pairing the state feedback with
     * the analytics object.
     */
    private fun logCaptureEvent(feedback: CaptureStateFeedback, mscAnalytics: MscAnalytics2) {
        Log.d(TAG, "Saving event: $feedback")
        CaptureLogger.getInstance().logCapture(feedback, mscAnalytics)
    }

    override fun onCaptureInfo(captureInfo: String) {
        TODO()
    }

    override fun onImageCaptured(image: MscDocumentImage) {
        Log.d(TAG, "Document image captured")
    }

    override fun onGeneralInfo(generalInfo: String) {
        TODO()
    }

    override fun onCameraInfo(cameraInfo: String) {
        TODO()
    }

    /**
     * Neither this nor onQualityChecked passes frame info to any listener.
     */
    override fun onAnalyticsReceived(esfImageInfo: EsfImageInfo) {
    }

    override fun onQualityChecked(esfImageInfo: EsfFrameInfo) {
    }

    /**
     * Only the top-left and bottom-right corners are logged; the points are not passed on.
     */
    override fun onCroppingPointsChanged(points: CroppingPoints) {
        Log.d(TAG, "Cropping points received: (${points.topLeftX},${points.topLeftY}):" +
                "(${points.bottomRightX},${points.bottomRightY})")
    }

    /**
     * FULL_IMAGE, DATAPAGE and PHOTO all map to the DOCUMENT region; the four corners go into
     * Position in the order received and reach the tracking listener as TrackingData.
     */
    override fun onDocumentCornersDetected(location: DocumentPageType, point1: Point, point2: Point, point3: Point, point4: Point) {
        val regionType = when (location) {
            DocumentPageType.FULL_IMAGE,
            DocumentPageType.DATAPAGE,
            DocumentPageType.PHOTO -> DocumentRegion.DOCUMENT
            DocumentPageType.MRZ -> DocumentRegion.MRZ
            DocumentPageType.UNKNOWN -> DocumentRegion.UNKNOWN
        }
        val position = Position(point1, point2, point3, point4)
        val tracking = TrackingData(regionType, position)
        Log.d(TAG, "Tracking: $tracking")
        listeners.trackingListener.onTracking(tracking)
    }

    /**
     * The filter is reset on every finish; quality indicators are updated only when reasons are
     * given, so an empty list leaves the result builder untouched and the state listener is not
     * called here.
     */
    override fun onCaptureFinished(noDecisionReasons: List<QualityIssue>) {
        Log.d(TAG, "onComponentCaptured")
        feedbackFilter.reset()
        if (noDecisionReasons.isNotEmpty()) {
            documentCaptureState.updateQualityIndicators(noDecisionReasons.toQualityIndicators())
        }
    }

    private companion object {
        const val TAG = "CallbackAggregator"
        const val CAPTURE_TIMEOUT_SECONDS = 5L
    }
}
