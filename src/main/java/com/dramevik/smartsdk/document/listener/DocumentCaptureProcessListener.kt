/*
 * Gathers a captured document image and any failures, and reports one CaptureResult only when
 * onCaptureFinish runs. onDocumentCaptureFailure just records its error, so several failures reach
 * the callback together in a single CaptureErrors. A null image is recorded the same way. The
 * field image and MRZ callbacks are ignored.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentCaptureSuccess
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError.UNKNOWN
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

class DocumentCaptureProcessListener(
        private val onDocumentCaptureFinished: (CaptureResult) -> Unit
) : DocumentCaptureListener {
    /**
     * Set only by a non-null image callback. A finish with no errors before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var captureImage: DocumentImage
    private var errors: List<DocumentException> = emptyList()

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError, indModel: DocumentImageQualityIndicators?) {
        // Only recorded here; the report waits for onCaptureFinish.
        errors = errors + DocumentException(captureError, "Capture Failure")
    }

    override fun onCaptureImageDocument(captureImage: DocumentImage?) {
        captureImage?.let {
            this.captureImage = it
        } ?: let {
            errors = errors + DocumentException(UNKNOWN, "Capture Image Document Failure")
        }
    }

    override fun onCaptureFieldImageDocument(fieldImage: DocumentImage?, field: String?) {

    }

    override fun onMRZDocumentRead(list: List<IMRZLine?>?, record: IMrzRecord?) {

    }

    override fun onCaptureFinish() {
        // takeIf yields null when the list is empty, so the elvis picks DocumentCaptureSuccess.
        // When there are errors, the let yields CaptureErrors and captureImage is never read.
        onDocumentCaptureFinished(anyErrorOccurred()
                .takeIf { anyError -> anyError }
                ?.let {
                    CaptureErrors(errors)
                } ?: DocumentCaptureSuccess(captureImage))
    }

    private fun anyErrorOccurred() = errors.isNotEmpty()
}
