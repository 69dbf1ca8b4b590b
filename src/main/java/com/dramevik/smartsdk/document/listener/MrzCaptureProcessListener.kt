/*
 * Collects the callbacks of an MRZ capture session and turns them into one CaptureResult, which
 * goes to the constructor callback. Failures and MRZ reads build up in the fields, and
 * onCaptureFinish picks the result from them. A failure other than a checksum error delivers
 * CaptureErrors at once and sets resultDelivered, so the later finish callback sends no second
 * result.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.dramevik.smartsdk.document.MrzCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

internal class MrzCaptureProcessListener(private val onMrzCaptureFinished: (CaptureResult) -> Unit) :
    DocumentCaptureListener {

    /**
     * Holds the MRZ lines joined with newlines, so two lines "AB" and "CD" become "AB\nCD"; it
     * stays null until a read arrives with non-null lines.
     */
    private var mrzMessage: String? = null
    private var mrzRecord: IMrzRecord? = null
    private var errors: List<DocumentException> = emptyList()
    private var resultDelivered = false

    override fun onCaptureImageDocument(image: DocumentImage?) {}

    override fun onCaptureFieldImageDocument(image: DocumentImage?, field: String?) {}

    override fun onDocumentCaptureFailure(
        captureError: DocumentCaptureError,
        imageQualityIndicators: DocumentImageQualityIndicators?
    ) {
        // The error is added before the checksum test, so a WRONG_MRZ_CHECKSUM still appears in
        // CaptureErrors if the capture ends without MRZ text.
        this.errors += DocumentException(captureError, "Capture Failure")
        // A wrong MRZ checksum is not final; the capture keeps going
        if (captureError != DocumentCaptureError.WRONG_MRZ_CHECKSUM) {
            this.resultDelivered = true
            onMrzCaptureFinished(CaptureErrors(this.errors))
        }
    }

    override fun onMRZDocumentRead(mrzLines: MutableList<IMRZLine>?, mrzData: IMrzRecord?) {
        if (mrzLines != null) {
            val message = mrzLines.joinToString("\n") { it.text }
            this.mrzRecord = mrzData
            this.mrzMessage = message
        } else {
            // Only the lines are checked here; a read with lines but a null record is still stored
            // as text.
            this.errors += DocumentException(DocumentCaptureError.UNKNOWN, "Capture MRZ Failure")
        }
    }

    override fun onCaptureFinish() {
        if (this.resultDelivered) return
        // Errors win only when no MRZ text was kept; if a checksum failure came before a good
        // read, the success is delivered and the earlier errors are dropped.
        if (this.errors.isNotEmpty() && this.mrzMessage.isNullOrEmpty()) {
            this.onMrzCaptureFinished(CaptureErrors(this.errors))
        } else {
            this.onMrzCaptureFinished(MrzCaptureSuccess(mrzMessage = mrzMessage!!, mrzRecord = this.mrzRecord))
        }
    }
}
