/*
 * Waits for both a barcode and a document image before it reports success to the constructor
 * callback. Reads store the barcode text and the image, and null reads add errors to one mutable
 * list. onCaptureFinish first checks for errors and only then whether both pieces arrived, adding
 * a specific error for whichever is missing. onDocumentCaptureFailure reports at once. The field
 * image and MRZ callbacks are only logged.
 */
package com.dramevik.smartsdk.document.listener

import android.util.Log
import com.dramevik.smartsdk.document.BarcodeWithDocumentCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError.BAD_CAPTURE_BARCODE
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError.UNKNOWN
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

class BarcodeWithDocumentProcessListener(
        private val onBarcodeWithDocumentCaptureFinished: (CaptureResult) -> Unit
) : BarcodeListener, DocumentCaptureListener {
    /**
     * One list for the whole listener, appended in place, so later errors join earlier ones in any
     * following report.
     */
    private var errors: MutableList<DocumentException> = arrayListOf()
    private var barcode: String? = null
    private var captureImage: DocumentImage? = null

    override fun onBarcodeRead(list: MutableList<String>?) {
        list?.let {
            // Joined with newlines. An empty list gives an empty string, which
            // onCaptureFinishWhenNoErrors later treats the same as no barcode.
            this.barcode = it.joinToString("\n")
        } ?: let {
            errors.add(DocumentException(UNKNOWN, "Capture barcode Failure"))
        }
    }

    override fun onCaptureFinish() {
        if (errors.isNotEmpty()) {
            onError()
        } else {
            onCaptureFinishWhenNoErrors()
        }
    }

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError, indModel: DocumentImageQualityIndicators?) {
        errors.add(DocumentException(captureError, "Capture Failure"))
        // Reports immediately without waiting for the finish, and errors recorded before, such as
        // one for a null image, are included.
        onError()
    }

    override fun onCaptureImageDocument(captureImage: DocumentImage?) {
        captureImage?.let {
            this.captureImage = it
        } ?: let {
            errors.add(DocumentException(UNKNOWN, "Capture Image Document Failure"))
        }
    }

    override fun onCaptureFieldImageDocument(fieldImage: DocumentImage?, field: String?) {
        Log.d("Listener", "onCaptureFieldImageDocument")
    }

    override fun onMRZDocumentRead(list: List<IMRZLine?>?, record: IMrzRecord?) {
        Log.d("Listener", "onMRZDocumentRead")
    }

    private fun onError() {
        onBarcodeWithDocumentCaptureFinished(CaptureErrors(errors))
    }

    private fun onCaptureFinishWhenNoErrors() {
        // The barcode is checked first, and a null or empty one adds BAD_CAPTURE_BARCODE. With a
        // barcode but no image, an UNKNOWN image error is added instead. For example, an empty
        // barcode with an image present still ends in the barcode error.
        barcode.takeIf { !it.isNullOrEmpty() }?.let { barcode ->
            captureImage?.let { captureImage ->
                onBarcodeWithDocumentCaptureFinished(BarcodeWithDocumentCaptureSuccess(captureImage, barcode))
            } ?: let {
                errors.add(DocumentException(UNKNOWN, "Capture Image Document Failure"))
                onError()
            }
        } ?: let {
            errors.add(DocumentException(BAD_CAPTURE_BARCODE, "Barcode has not been captured."))
            onError()
        }
    }
}
