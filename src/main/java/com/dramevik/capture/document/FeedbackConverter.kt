/*
 * Maps a QualityIssue2 to the CaptureFeedback reported to the user. HOLD_STRAIGHT, SHAKING and
 * BAD_FRAMING all become BAD_CAMERA_ANGLE, and any unlisted issue reports OK.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.CaptureFeedback

internal fun QualityIssue2.toCaptureFeedback(): CaptureFeedback =
    when (this) {
        QualityIssue2.REFLECTION -> CaptureFeedback.GLARE
        QualityIssue2.BLUR -> CaptureFeedback.BLUR
        QualityIssue2.LOW_LIGHT -> CaptureFeedback.LOW_LIGHT
        QualityIssue2.HOLD_STRAIGHT,
        QualityIssue2.SHAKING,
        QualityIssue2.BAD_FRAMING -> CaptureFeedback.BAD_CAMERA_ANGLE
        QualityIssue2.TOO_CLOSE -> CaptureFeedback.DOCUMENT_TOO_CLOSE
        QualityIssue2.TOO_FAR -> CaptureFeedback.DOCUMENT_TOO_FAR
        else -> CaptureFeedback.OK
}
