package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries the optional recognition modes as a list of RecognitionMode values.
 */
data class SdkDocumentInfoItem(
    @c_2("optionalFeatures")
    val optionalFeatures: List<RecognitionMode>
)
