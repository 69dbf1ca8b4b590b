/*
 * Describes one capture attempt as an analytics event of type CAPTURE. The secondary constructor
 * copies the duration, scanning time, mode, result and error from a CaptureStateFeedback. It takes
 * the attempt group id, attempt number and MscAnalytics2 data from the caller.
 */
package com.dramevik.capture.document.analytics.event

import com.dramevik.capture.document.MscAnalytics2
import com.dramevik.capture.document.analytics.capture.CaptureStateFeedback
import com.dramevik.capture.document.api.model.FailureType

internal data class CaptureEvent(
    val type: EventType = EventType.CAPTURE,
    val duration: Long,
    val documentScanning: Long?,
    val mode: String,
    val status: Result,
    val attemptGroupId: String,
    val attemptNumber: Int,
    val mscAnalytics: MscAnalytics2,
    val captureError: FailureType?
) {

    /**
     * The feedback's result becomes status, and type keeps its CAPTURE default.
     */
    constructor(
        captureStateFeedback: CaptureStateFeedback,
        attemptGroupId: String,
        attemptNumber: Int,
        mscAnalytics: MscAnalytics2
    ) : this(
        duration = captureStateFeedback.duration,
        documentScanning = captureStateFeedback.documentScanning,
        mode = captureStateFeedback.mode,
        status = captureStateFeedback.result,
        attemptGroupId = attemptGroupId,
        attemptNumber = attemptNumber,
        mscAnalytics = mscAnalytics,
        captureError = captureStateFeedback.captureError
    )
}
