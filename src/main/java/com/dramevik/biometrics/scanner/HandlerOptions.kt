package com.dramevik.biometrics.scanner

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay

/**
 * Settings of the scanner's capture handler: the SDK overlay and the capture timeout in seconds.
 * [minDPI] is carried for the document-image modes; the MRZ capture doesn't apply it.
 */
data class HandlerOptions(val overlay: Overlay, val timeout: Long, val minDPI: Int)
