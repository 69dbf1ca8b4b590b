package com.dramevik.biometrics.scanner

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord

/**
 * The MRZ read: its lines joined by newlines, and the SDK's record of them (null when the SDK
 * could not parse them).
 */
data class MrzCaptureResult(val mrzMessage: String, val record: IMrzRecord?) : ScanningResults()
