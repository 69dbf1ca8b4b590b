package com.dramevik.smartsdk.document

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord

/**
 * Class that contains **CaptureResult** of type **MrzCaptureSuccess**.
 *
 * @constructor
 * @property mrzMessage - String that contains the Mrz caturede message.
 * @property mrzRecord - IMrzRecord that contains the Mrz caturede record with all the information of the document.
 *
 */
data class MrzCaptureSuccess(val mrzMessage: String,
                                  val mrzRecord: IMrzRecord?
) : CaptureResult()
