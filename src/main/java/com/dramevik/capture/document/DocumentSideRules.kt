/*
 * Gson model that lists, for one document side, which recognition modes are required and which are
 * optional; createRules reads it.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class DocumentSideRules(
    @SerializedName("side")
    val side: DocumentSide3,
    @SerializedName("captureFeatures")
    val captureFeatures: List<RecognitionMode>?,
    @SerializedName("optionalFeatures")
    val optionalFeatures: List<RecognitionMode>? = null
)
