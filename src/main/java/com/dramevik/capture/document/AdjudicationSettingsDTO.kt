/*
 * Gson-mapped settings payload bound to the JSON keys in SerializedName; correlationId, urls and
 * recordingOptions are nullable, while the other options must be given when constructed in code.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class AdjudicationSettingsDTO(
    @SerializedName("correlationId") var correlationId: String? = null,
    @SerializedName("urls") var urls: Urls? = null,
    @SerializedName("captureOptions") var captureOptions: CaptureOptions2,
    @SerializedName("imageOptions") var imageOptions: ImageOptions,
    @SerializedName("recordingOptions") var recordingOptions: RecordingOptions? = null,
    @SerializedName("documentOptions") var documentOptions: DocumentOptions
)
