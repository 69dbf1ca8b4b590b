package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c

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
