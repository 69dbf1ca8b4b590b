/*
 * Turns barcode and document capture callbacks into one CaptureResult for the callback given at
 * construction. Barcode lines are kept as one string, and failures collect as DocumentException
 * entries. onCaptureFinish then delivers either the errors or the barcode. The resultDelivered
 * flag stops a finish that follows a failure from reporting a second time. The image, field image
 * and MRZ callbacks are ignored.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.BarcodeCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError.UNKNOWN
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

class BarcodeCaptureProcessListener(
    private val onBarcodeCaptureFinished: (CaptureResult) -> Unit
) : BarcodeListener, DocumentCaptureListener {
    /**
     * Set only by onBarcodeRead with a non-null list. If finish arrives with no errors and no such
     * read, reading this throws UninitializedPropertyAccessException.
     */
    private lateinit var capture: String
    private var errors: List<DocumentException> = emptyList()
    private var resultDelivered = false

    override fun onBarcodeRead(list: MutableList<String>?) {
        list?.let {
            // Lines are joined with newlines, so the entries A1 and B2 give A1, a newline, then
            // B2. An empty list gives an empty string and still counts as a success.
            this.capture = it.joinToString("\n")
        } ?: let {
            // A null list is recorded as an UNKNOWN error and capture stays unset, so the finish
            // takes the error path.
            errors = errors + DocumentException(UNKNOWN, "Capture barcode Failure")
        }
    }

    override fun onCaptureFinish() {
        if (resultDelivered) return
        if (errors.isNotEmpty()) {
            onError()
        } else {
            onBarcodeCaptureFinished(BarcodeCaptureSuccess(capture))
        }
    }

    /**
     * Reports at once; a later onCaptureFinish then reports nothing.
     */
    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError, indModel: DocumentImageQualityIndicators?) {
        errors = errors + DocumentException(captureError, "Capture Failure")
        // Only this method sets the flag; errors recorded by onBarcodeRead alone still leave
        // onCaptureFinish free to report them.
        resultDelivered = true
        onError()
    }

    override fun onCaptureImageDocument(captureImage: DocumentImage?) {

    }

    override fun onCaptureFieldImageDocument(fieldImage: DocumentImage?, field: String?) {

    }

    override fun onMRZDocumentRead(list: List<IMRZLine?>?, record: IMrzRecord?) {

    }

    private fun onError() {
        onBarcodeCaptureFinished(CaptureErrors(errors))
    }
}
