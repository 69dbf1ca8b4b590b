package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.Point
import com.dramevik.common.capturesdk.core.utils.CroppingPoints

typealias DocumentCaptureListener = DocumentCaptureListener2

/**
 * Callbacks for a document capture session; results and SdkException errors arrive through
 * ResultListener.
 */
interface DocumentCaptureListener2 : ResultListener {
    /**
     * Called when the document scanning process has started
     */
    fun onCaptureStarted()

    /**
     * Called when the document corners are detected
     */
    fun onDocumentCornersDetected(location: DocumentPageType, point1: Point, point2: Point, point3: Point, point4: Point)

    /**
     * Called with the new points of document when it updates
     */
    fun onCroppingPointsChanged(points: CroppingPoints)

    /**
     * Called with the extracted string from QR code
     */
    fun onQrRead(qr: String)

    /**
     * Called when a new MRZ line is read
     */
    fun onMrzLineRead(mrzLine: String, lineIndex: Int)

    /**
     * Called when an image is captured
     */
    fun onImageCaptured(image: MscDocumentImage)

    /**
     * Called to check the quality of a frame.
     */
    fun onQualityChecked(quality: EsfFrameInfo)

    /**
     * Called to provide analytics based on image data.
     */
    fun onAnalyticsReceived(analytics: EsfImageInfo)

    /**
     * Called to provide feedback during the document capture process.
     */
    fun onFeedback2(feedback: QualityIssue2)

    /**
     * Called when the captured images are processed.
     */
    fun onImageProcessed(documentImages: ByteArray, cardSide: String, documentType: BarcodeType)

    /**
     * Called when the document capture process ends.
     */
    fun onCaptureEnded()

    /**
     * Called when a document type is detected
     */
    fun onDocumentTypeDetected(documentTypeDetected: String)

    /**
     * Called when the document document capture process is canceled.
     */
    fun onCaptureCancelled()

    /**
     * Called when a recognition error occurs
     */
    @Throws(Exception::class)
    fun onErrors(errors: List<QualityIssue>)

    /**
     * Called when the capture fails with a message.
     */
    fun onErrorMessage(message: String)

    /**
     * Called when SDK needs to reset its state
     */
    fun onReset()

    /**
     * Returns false for UNKNOWN, START_STILL and END_STILL; every other QualityIssue counts as
     * actionable feedback, so new enum values are treated as actionable unless added here.
     */
    object FeedbackUtils {
        fun isActionableFeedback(feedback: QualityIssue2): Boolean = feedback != QualityIssue2.UNKNOWN &&
            feedback != QualityIssue2.START_STILL &&
            feedback != QualityIssue2.END_STILL
    }
}
