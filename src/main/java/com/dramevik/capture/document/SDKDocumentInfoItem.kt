package com.dramevik.capture.document

import cb.c_2

/**
 * Carries the optional recognition modes as a list of RecognitionMode values.
 */
data class SDKDocumentInfoItem(
    @c_2("optionalFeatures")
    val optionalFeatures: List<RecognitionMode>
)
