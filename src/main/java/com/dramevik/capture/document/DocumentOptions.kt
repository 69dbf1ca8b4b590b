/*
 * Gson-mapped document options. docFormat and docSideRules are non-null Kotlin types, while
 * docType, countryCode and mandatoryFeatures may be null when absent.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class DocumentOptions (
    @SerializedName("docType") val docType: DocumentType2?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("docFormat") val docFormat: DocumentFormat,
    @SerializedName("mandatoryFeatures") val mandatoryFeatures: List<RecognitionMode>?,
    @SerializedName("docSideRules") val docSideRules: List<DocumentSideRules>
)
