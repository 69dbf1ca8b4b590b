/*
 * Immutable record of one authentication attempt: score, threshold, status, duration, modality,
 * data files, and candidate and reference quality lists.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

data class Authentication(
    val score: Long,
    val status: Result,
    val duration: Long,
    val threshold: Long,
    val modality: String,
    val datFiles: List<String>,
    val candidateQualities: List<Short>,
    val referenceQualities: List<Short>
)
