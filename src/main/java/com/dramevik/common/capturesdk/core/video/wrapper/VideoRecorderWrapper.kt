package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import morpho.urt.msc.models.RTImage

/**
 * Records the preview frames of a capture into a video (AndroidVideoRecorderWrapper): frames are
 * collected between start and stop, and generateVideo writes them out.
 */
interface VideoRecorderWrapper {
    fun createVideoRecorder(): VideoRecordInitResult

    fun updateVideoOptions(options: VideoRecordingOptions)

    fun startCollectingFrames()

    fun stopCollectingFrames()

    fun collectFrame(frame: RTImage)

    suspend fun generateVideo(): VideoRecordResult
}
