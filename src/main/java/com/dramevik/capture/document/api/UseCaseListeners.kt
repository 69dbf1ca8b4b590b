package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.MrzRecord
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.model.TrackingData
import com.dramevik.capture.document.api.model.UsdlResultData
import com.dramevik.capture.document.api.remote.CaptureFinalizer

/** The listeners a [CaptureUseCase] hands to the capture; CaptureListeners holds a no-op of each. */
fun interface FeedbackListener {
    fun onFeedback(captureFeedback: CaptureFeedback)
}

interface RemoteListener {
    /** The session ended: Success, or a Failure with its type, code and message. */
    fun onResult(result: Result)

    /** Every page is captured: approve, restart or cancel them through the finalizer. */
    fun onDocumentCaptured(images: MutableList<DocumentImage>, captureFinalizer: CaptureFinalizer)
}

fun interface CaptureStateListener {
    fun onCaptureFinish(result: Result)
}

fun interface TrackingListener {
    fun onTracking(trackingData: TrackingData)
}

fun interface MRZListener {
    fun onMRZRead(mrz: String, mrzRecord: MrzRecord?)
}

fun interface DocumentImageListener {
    fun onDocumentImage(documentImage: DocumentImage)
}

fun interface UsdlListener {
    fun onUsdlRead(usdlText: String, usdlResultData: UsdlResultData?)
}
