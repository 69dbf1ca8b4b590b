package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * docType, countryCode and mandatoryFeatures may be null; docFormat and docSideRules are required.
 */
internal data class DocumentOptions (
    @c_2("docType") val docType: DocumentType2?,
    @c_2("countryCode") val countryCode: String?,
    @c_2("docFormat") val docFormat: DocumentFormat,
    @c_2("mandatoryFeatures") val mandatoryFeatures: List<RecognitionMode>?,
    @c_2("docSideRules") val docSideRules: List<DocumentSideRules>
)
