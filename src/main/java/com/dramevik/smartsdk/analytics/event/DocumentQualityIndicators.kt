/*
 * Flattens a list of capture quality issues into eleven boolean flags for an analytics event, one
 * per issue kind. The companion factory builds every flag from a membership check on the same
 * list.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.capturesdk.QualityIssue

data class DocumentQualityIndicators(
    val badFraming: Boolean,
    val blur: Boolean,
    val glare: Boolean,
    val tooClose: Boolean,
    val tooFar: Boolean,
    val notStraight: Boolean,
    val lowLight: Boolean,
    val badConsistency: Boolean,
    val mrzBadDecoding: Boolean,
    val pdf417BadDecoding: Boolean,
    val esfBadDecoding: Boolean

){
    /**
     * Each flag is true exactly when the list holds its issue, so order and duplicates don't
     * matter and an empty list gives all false; glare reads REFLECTIONS and lowLight reads
     * LOW_LIGHTNING.
     */
    companion object {
        /**
         * Lets Java callers reach the factory as a static method without going through Companion.
         */
        @JvmStatic
        fun fromNoDecisionReasons(noDecisionReasons: List<QualityIssue>): DocumentQualityIndicators =
            DocumentQualityIndicators(
                badFraming = noDecisionReasons.contains(QualityIssue.BAD_FRAMING),
                blur = noDecisionReasons.contains(QualityIssue.BLUR),
                glare = noDecisionReasons.contains(QualityIssue.REFLECTIONS),
                tooClose = noDecisionReasons.contains(QualityIssue.TOO_CLOSE),
                notStraight = noDecisionReasons.contains(QualityIssue.NOT_STRAIGHT),
                lowLight = noDecisionReasons.contains(QualityIssue.LOW_LIGHTNING),
                tooFar = noDecisionReasons.contains(QualityIssue.TOO_FAR),
                badConsistency = noDecisionReasons.contains(QualityIssue.CONSISTENCY),
                mrzBadDecoding = noDecisionReasons.contains(QualityIssue.MRZ_NOT_READ),
                pdf417BadDecoding = noDecisionReasons.contains(QualityIssue.PDF417_NOT_READ),
                esfBadDecoding = noDecisionReasons.contains(QualityIssue.ESF_NOT_READ),
            )
    }
}
