/*
 * Default listener instances that accept every capture callback and discard its data, so a caller
 * can register a handler for each event without writing one. Each single-method listener is a
 * lambda that forwards its arguments to a private function with an empty body. The remote listener
 * overrides its two callbacks with empty bodies. No state is kept or shared between them.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureStateListener
import com.dramevik.capture.document.api.CaptureTimeoutListener
import com.dramevik.capture.document.api.DocumentImageListener
import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.MRZListener
import com.dramevik.capture.document.api.RemoteListener
import com.dramevik.capture.document.api.TrackingListener
import com.dramevik.capture.document.api.UsdlListener
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.MrzRecord
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.model.TrackingData
import com.dramevik.capture.document.api.model.UsdlResultData
import com.dramevik.capture.document.api.remote.CaptureFinalizer

/**
 * The MRZ record may be null, and the no-op accepts both the raw MRZ string and a missing record.
 */
val mrzListener = MRZListener { mrz, statuses -> ignoreMrzRecord(mrz, statuses) }
val documentImageListener = DocumentImageListener { documentImage -> ignoreDocumentImage(documentImage) }
val feedbackListener = FeedbackListener { captureFeedback -> ignoreFeedback(captureFeedback) }
val trackingListener = TrackingListener { trackingData -> ignoreTrackingData(trackingData) }
val captureStateListener = CaptureStateListener { result -> ignoreResult(result) }
/**
 * The parsed USDL data is nullable, so this also covers text that arrived without parsed data.
 */
val usdlListener = UsdlListener { usdlText, usdlResultData -> ignoreUsdlResult(usdlText, usdlResultData) }
/**
 * Implemented as an object expression rather than a lambda because it overrides two callbacks.
 */
val remoteListener = object : RemoteListener {
    override fun onResult(result: Result) {
        // Default: do nothing
    }

    override fun onDocumentCaptured(images: MutableList<DocumentImage>, captureFinalizer: CaptureFinalizer) {
        // Default: do nothing
    }
}
/**
 * Receives the list of document images delivered on timeout and drops it.
 */
val captureTimeoutListener = CaptureTimeoutListener { feedbacks -> ignoreTimeouts(feedbacks) }

private fun ignoreTimeouts(feedbacks: List<DocumentImage>){
}

private fun ignoreUsdlResult(
    usdlText: String,
    usdlResultData: UsdlResultData?
){
}

private fun ignoreMrzRecord(
    mrz: String,
    statuses: MrzRecord?
) {
}

private fun ignoreTrackingData(trackingData: TrackingData) {
}

private fun ignoreResult(result: Result) {
}

private fun ignoreDocumentImage(documentImage: DocumentImage) {
}


private fun ignoreFeedback(captureFeedback: CaptureFeedback) {
}
