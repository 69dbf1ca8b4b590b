package com.dramevik.capture.document

import cb.c

/**
 * A mode listed in neither list resolves to DISABLED.
 */
internal data class DocumentSideRules(
    @c("side")
    val side: DocumentSide3,
    @c("captureFeatures")
    val captureFeatures: List<RecognitionMode>?,
    @c("optionalFeatures")
    val optionalFeatures: List<RecognitionMode>? = null
)
