/*
 * Turns a list of quality issues into QualityIndicators flags. Each flag is true when the list
 * contains the matching issue. Order and duplicates make no difference, and an empty list gives
 * all false. Some names differ: NOT_STRAIGHT maps to skew, LOW_LIGHTNING to badLighting, and
 * CONSISTENCY to sideMismatch.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.analytics.event.QualityIndicators

fun List<QualityIssue>.toQualityIndicators(): QualityIndicators {
    return QualityIndicators(
        badFraming = this.contains(QualityIssue.BAD_FRAMING),
        blur = this.contains(QualityIssue.BLUR),
        reflections = this.contains(QualityIssue.REFLECTIONS),
        tooClose = this.contains(QualityIssue.TOO_CLOSE),
        skew = this.contains(QualityIssue.NOT_STRAIGHT),
        badLighting = this.contains(QualityIssue.LOW_LIGHTNING),
        tooFar = this.contains(QualityIssue.TOO_FAR),
        sideMismatch = this.contains(QualityIssue.CONSISTENCY),
        fullMrzNotFound = this.contains(QualityIssue.MRZ_NOT_READ),
        pdf417NotFound = this.contains(QualityIssue.PDF417_NOT_READ),
        eSignatureNotFound = this.contains(QualityIssue.ESF_NOT_READ),
        qrCodeNotFound = this.contains(QualityIssue.QRRCODE_NOT_READ),
    )
}
