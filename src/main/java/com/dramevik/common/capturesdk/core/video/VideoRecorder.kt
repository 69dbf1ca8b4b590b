package com.dramevik.common.capturesdk.core.video

import morpho.urt.msc.models.RTImage

/** Collects preview frames of a capture and turns them into a video file. */
interface VideoRecorder {
    suspend fun generateVideo(listener: VideoProgressListener)

    suspend fun generateVideo(): VideoRecordingResult

    fun collectFrame(frame: RTImage)

    fun startCollectingFrames()

    fun stopCollectingFrames()

    fun updateVideoOptions(options: VideoRecordingOptions)
}
