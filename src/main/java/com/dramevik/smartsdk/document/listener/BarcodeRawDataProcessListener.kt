/*
 * Collects a raw barcode buffer and capture failures, then reports through the constructor
 * callback. onBarcodeRead stores the buffer, or records an UNKNOWN error when it is null.
 * onDocumentCaptureFailure records the error and reports at once. onCaptureFinish reports the
 * errors if any exist, and otherwise the stored buffer. Each call to onDocumentCaptureFailure or
 * onCaptureFinish delivers a result of its own. The image, field image and MRZ callbacks do
 * nothing.
 */
package com.dramevik.smartsdk.document.listener

import com.dramevik.smartsdk.document.BarcodeRawDataCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.DocumentException
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError.UNKNOWN
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import morpho.urt.msc.models.RTBuffer

class BarcodeRawDataProcessListener(
        private val onBarcodeRawDataCaptureFinished: (CaptureResult) -> Unit
) : BarcodeRawDataListener, DocumentCaptureListener {
    /**
     * Holds the buffer as received. A finish with no errors before any non-null read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var capture: RTBuffer
    /**
     * Replaced rather than mutated: each error produces a new list holding the old entries plus
     * the new one.
     */
    private var errors: List<DocumentException> = emptyList()

    override fun onBarcodeRead(capture: RTBuffer?) {
        capture?.let {
            this.capture = it
        } ?: let {
            // A null buffer becomes an UNKNOWN error and leaves capture unset, which steers the
            // finish to the error path.
            errors = errors + DocumentException(UNKNOWN, "Capture barcode Failure")
        }
    }

    override fun onCaptureFinish() {
        if (errors.isNotEmpty()) {
            onError()
        } else {
            onBarcodeRawDataCaptureFinished(BarcodeRawDataCaptureSuccess(capture))
        }
    }

    override fun onDocumentCaptureFailure(captureError: DocumentCaptureError, indModel: DocumentImageQualityIndicators?) {
        errors = errors + DocumentException(captureError, "Capture Failure")
        // Reports right away with every error gathered so far, including one from an earlier null
        // read.
        onError()
    }

    override fun onCaptureImageDocument(captureImage: DocumentImage?) {

    }

    override fun onCaptureFieldImageDocument(fieldImage: DocumentImage?, field: String?) {

    }

    override fun onMRZDocumentRead(list: List<IMRZLine?>?, record: IMrzRecord?) {

    }

    private fun onError() {
        onBarcodeRawDataCaptureFinished(CaptureErrors(errors))
    }
}
