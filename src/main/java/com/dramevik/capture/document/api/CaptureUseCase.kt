/*
 * Holds the settings and listeners shared by capture use cases. DocumentCaptureView.setUp reads
 * timeout, minDpi, uhdEnabled and feedbackSamplingTime from it. Each listener defaults to the
 * matching CaptureListeners instance.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.CaptureListeners
import java.util.concurrent.TimeUnit

sealed class CaptureUseCase(
    val recordable: Boolean = false,
    val timeout: Int = 20,//Timeout, valid values >0
    val minDpi: Int = 250,//Minimum document DPI requirement
    val captureStateListener: CaptureStateListener = CaptureListeners.captureStateListener,
    val feedbackListener: FeedbackListener = CaptureListeners.feedbackListener,
    val trackingListener: TrackingListener = CaptureListeners.trackingListener,
    val documentImageListener: DocumentImageListener = CaptureListeners.documentImageListener,
    val mrzListener: MRZListener = CaptureListeners.mrzListener,
    val usdlListener: UsdlListener = CaptureListeners.usdlListener,
    val remoteListener: RemoteListener = CaptureListeners.remoteListener,
    val timeoutListener: CaptureTimeoutListener = CaptureListeners.captureTimeoutListener
){
    var uhdEnabled = true
    var idQrEnabled = false
    // stored in milliseconds, read and written in seconds
    var feedbackSamplingTime: Long = 2000L
        get() {
            return TimeUnit.MILLISECONDS.toSeconds(field)
        }
        set (value) {
            // Negative inputs become 0, so setting 3 stores 3000 ms and the getter then returns 3.
            field = TimeUnit.SECONDS.toMillis(value.coerceAtLeast(0))
        }
}
