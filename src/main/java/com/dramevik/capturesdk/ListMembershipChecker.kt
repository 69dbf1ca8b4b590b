/*
 * Reports whether value occurs in range1 using List.contains; the other arguments do not affect
 * the result.
 */
package com.dramevik.capturesdk

object ListMembershipChecker {
    fun containsElement(
        range1: List<QualityIssue>,
        range1Description: String,
        value: QualityIssue,
        valueDescription: String,
        range2: QualityIssue
    ) = range1.contains(value)
}
