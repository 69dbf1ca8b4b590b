/*
 * Gson-mapped holder listing the optional recognition modes, read from JSON key optionalFeatures.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

data class SdkDocumentInfoItem(
    @SerializedName("optionalFeatures")
    val optionalFeatures: List<RecognitionMode>
)
