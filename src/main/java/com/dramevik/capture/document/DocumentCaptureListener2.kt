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
     * Called when the capture has to restart at FHD instead of UHD
     */
    fun onMigrateToFhd()

    /**
     * Called when the document corners are detected
     */
    fun onDocumentCornersDetected(location: DocumentPageType, point1: Point, point2: Point, point3: Point, point4: Point)

    /**
     * Called with the new points of document when it updates
     */
    fun onCroppingPointsChanged(points: CroppingPoints)

    /**
     * Called with the camera analytics string from the engine
     */
    fun onCameraInfo(cameraInfo: String)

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
    fun onFeedback(feedback: QualityIssue2)

    /**
     * Called when a barcode is read, with its bytes, their UTF-8 text and its type.
     */
    fun onBarcodeRead(data: ByteArray, text: String, type: BarcodeType)

    /**
     * Called when the document capture times out.
     */
    fun onCaptureTimeout()

    /**
     * Called with the document's ESF analytics JSON
     */
    fun onCaptureInfo(captureInfo: String)

    /**
     * Called after each processed frame.
     */
    fun onFrameProcessed()

    /**
     * Called when the capture finishes, with the reasons no decision was made
     */
    @Throws(Exception::class)
    fun onCaptureFinished(noDecisionReasons: List<QualityIssue>)

    /**
     * Called with the general analytics string from the engine.
     */
    fun onGeneralInfo(generalInfo: String)

    /**
     * Called when MRZ reading has finished
     */
    fun onMrzReadEnd()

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
