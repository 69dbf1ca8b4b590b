package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * urls and recordingOptions default to null; capture has no default and must be supplied.
 */
internal data class SdkSettings(
    @c_2("urls") var urls: Urls? = null,
    @c_2("recordingOptions") var recordingOptions: RecordingOptions? = null,
    @c_2("capture") var capture: CaptureResultData
)
