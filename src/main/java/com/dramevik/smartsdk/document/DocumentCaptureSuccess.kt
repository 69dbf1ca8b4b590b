package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

/**
 * Class that contains **CaptureResult** of type **DocumentCaptureSuccess**.
 *
 * @constructor
 * @property captureImage - DocumentImage that contains the captured document image.
 *
 */
data class DocumentCaptureSuccess(val captureImage: DocumentImage) : CaptureResult()
