package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

/**
 * Class that contains **CaptureResult** of type **BarcodeWithDocumentCaptureSuccess**.
 *
 * @constructor
 * @property captureImage - DocumentImage that contains the captured document image.
 * @property capture - String than contains the capture barcode result.
 *
 */
data class BarcodeWithDocumentCaptureSuccess(val captureImage: DocumentImage, val capture: String)
    : CaptureResult()
