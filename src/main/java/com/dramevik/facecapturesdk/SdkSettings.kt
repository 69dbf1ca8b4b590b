/*
 * Gson-mapped settings with optional URLs and recording options, which stay null unless set, plus
 * required capture data.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class SdkSettings(
    @SerializedName("urls") var urls: Urls? = null,
    @SerializedName("recordingOptions") var recordingOptions: RecordingOptions? = null,
    @SerializedName("capture") var capture: CaptureResultData
)
