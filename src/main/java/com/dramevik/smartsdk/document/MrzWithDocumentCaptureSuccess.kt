package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage

/**
 * Class that contains **CaptureResult** of type **MrzWithDocumentCaptureSuccess**.
 *
 * @constructor
 * @property captureImage - DocumentImage that contains the captured document image.
 * @property mrzMessage - String that contains the Mrz caturede message.
 * @property mrzRecord - IMrzRecord that contains the Mrz caturede record with all the information of the document.
 *
 */
data class MrzWithDocumentCaptureSuccess(
    val captureImage: DocumentImage,
    val mrzMessage: String,
    val mrzRecord: IMrzRecord)
    : CaptureResult()
