/*
 * Gathers the page image, MRZ text and MRZ record from a document capture session, and hands one
 * CaptureResult to the constructor callback when onCaptureFinish runs. Every failure callback
 * appends to errors instead of ending the capture, and so do a null image and a read without lines
 * or record. The outcome is decided only at finish: any error gives CaptureErrors holding all of
 * them, and otherwise the result is a MrzWithDocumentCaptureSuccess built from the lateinit
 * fields.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.dramevik.smartsdk.document.MrzWithDocumentCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

internal class MrzWithDocumentCaptureProcessListener(private val onMrzWithDocumentCaptureFinished: (CaptureResult) -> Unit) :
    DocumentCaptureListener {

    /**
     * These lateinit fields are set only by onMRZDocumentRead and onCaptureImageDocument, and they
     * are read only on the success path of onCaptureFinish.
     */
    private lateinit var mrzMessage: String
    private lateinit var mrzRecord: IMrzRecord

    private lateinit var captureImage: DocumentImage

    private var errors: List<DocumentException> = emptyList()

    override fun onCaptureImageDocument(image: DocumentImage?) {
        if (image != null) {
            this.captureImage = image
        } else {
            this.errors += DocumentException(
                DocumentCaptureError.UNKNOWN,
                "Capture Image Document Failure"
            )
        }
    }

    override fun onCaptureFieldImageDocument(image: DocumentImage?, field: String?) {}

    override fun onDocumentCaptureFailure(
        captureError: DocumentCaptureError,
        imageQualityIndicators: DocumentImageQualityIndicators?
    ) {
        // No error type ends the capture early here, unlike the MRZ-only listener; even
        // WRONG_MRZ_CHECKSUM only builds up and makes the final result CaptureErrors.
        this.errors += DocumentException(captureError, "Capture Failure")
    }

    override fun onMRZDocumentRead(mrzLines: MutableList<IMRZLine>?, mrzData: IMrzRecord?) {
        // Both lines and record are needed, so a read with lines but no record counts as an error.
        if (mrzLines != null && mrzData != null) {
            val message = mrzLines.joinToString("\n") { it.text }
            this.mrzRecord = mrzData
            this.mrzMessage = message
        } else {
            this.errors += DocumentException(DocumentCaptureError.UNKNOWN, "Capture MRZ Failure")
        }
    }

    override fun onCaptureFinish() {
        // A single error, even one followed by a good MRZ read and image, turns the whole result
        // into CaptureErrors.
        if (this.errors.isNotEmpty()) {
            this.onMrzWithDocumentCaptureFinished(CaptureErrors(this.errors))
        } else {
            this.onMrzWithDocumentCaptureFinished(
                MrzWithDocumentCaptureSuccess(
                    captureImage = this.captureImage,
                    mrzMessage = mrzMessage,
                    mrzRecord = this.mrzRecord
                )
            )
        }
    }
}
