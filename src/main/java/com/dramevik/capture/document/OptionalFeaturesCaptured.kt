/*
 * Features reported as captured for each side; null when that side has nothing to report.
 */
package com.dramevik.capture.document

data class OptionalFeaturesCaptured(
    val front: List<RecognitionMode>? = null,
    val back: List<RecognitionMode>? = null
)
