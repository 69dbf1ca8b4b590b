package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data

import com.dramevik.capturesdk.QualityIssue

/**
 * This class contains information that indicates the absence or presence of a specific image quality problem.
 *
 * @property badFraming
 * The presence of badFraming problem
 * @property blur
 * The presence of blur problem
 * @property glare
 * The presence of glare problem
 * @property tooClose
 * The presence of tooClose problem
 * @property tooFar
 * The presence of tooFar problem
 * @property notStraight
 * The presence of notStraight problem
 * @property lowLight
 * The presence of lowLight problem
 * @property badConsistency
 * The presence of badConsistency problem
 * @property mrzBadDecoding
 * The presence of MRZ badDecoding problem
 * @property pdf417BadDecoding
 * The presence of PDF417 badDecoding problem
 */
data class DocumentImageQualityIndicators(
    val badFraming: Boolean,
    val blur: Boolean,
    val glare: Boolean,
    val tooClose: Boolean,
    val tooFar: Boolean,
    val notStraight: Boolean,
    val lowLight: Boolean,
    val badConsistency: Boolean,
    val mrzBadDecoding: DocumentImageQualityIndicator,
    val pdf417BadDecoding: DocumentImageQualityIndicator
){



    /**
     * Each flag is true when its issue appears anywhere in reasons, so order and duplicates do not
     * matter. REFLECTIONS sets glare and LOW_LIGHTNING sets lowLight. An empty list gives all
     * false, with the decoding indicators FALSE or NOT_APPLICABLE.
     */
    companion object {
        /**
         * Get an instance of [DocumentImageQualityIndicators] from a set
         * of [QualityIssue] representing the [DocumentImageQuality.noDecisionReason]
         */
        @JvmStatic
        fun fromNoDecisionReasons(
            reasons: List<QualityIssue>,
            mrzApplicable: Boolean,
            pdf417Applicable: Boolean,
        ) = DocumentImageQualityIndicators(
            reasons.contains(QualityIssue.BAD_FRAMING),
            reasons.contains(QualityIssue.BLUR),
            reasons.contains(QualityIssue.REFLECTIONS),
            reasons.contains(QualityIssue.TOO_CLOSE),
            reasons.contains(QualityIssue.TOO_FAR),
            reasons.contains(QualityIssue.NOT_STRAIGHT),
            reasons.contains(QualityIssue.LOW_LIGHTNING),
            reasons.contains(QualityIssue.CONSISTENCY),
            mrzBadDecoding = indicatorFor(mrzApplicable, reasons, QualityIssue.MRZ_NOT_READ),
            pdf417BadDecoding = indicatorFor(pdf417Applicable, reasons, QualityIssue.PDF417_NOT_READ)
        )

        /**
         * Gives three states, so a zone that is not applicable is not reported as read
         * successfully.
         */
        fun indicatorFor(applicable: Boolean, reasons: List<QualityIssue>, issue: QualityIssue): DocumentImageQualityIndicator =
            when {
                // Applicability is checked first, so a reported issue for a zone that does not
                // apply still yields NOT_APPLICABLE.
                !applicable -> DocumentImageQualityIndicator.NOT_APPLICABLE
                reasons.contains(issue) -> DocumentImageQualityIndicator.TRUE
                else -> DocumentImageQualityIndicator.FALSE
            }
    }
}
