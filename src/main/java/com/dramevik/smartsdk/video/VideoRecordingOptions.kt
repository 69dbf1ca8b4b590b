/*
 * Holds a single video recording switch, off by default.
 */
package com.dramevik.smartsdk.video

data class VideoRecordingOptions(
    val recordingEnable: Boolean = false
)
