/*
 * A video recorder whose results come back as plain models. createVideoRecorder reports whether a
 * recorder could be made, frames are collected between start and stop, and generateVideo returns
 * the result directly or through progress, result and failure callbacks.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import morpho.urt.msc.models.RTImage

/** A video recorder as the capture handlers use it, with results as plain models. */
interface VideoRecorderWrapper {
    suspend fun generateVideo(listener: VideoWrapperProgressListener)

    suspend fun generateVideo(): VideoRecordResult

    fun collectFrame(frame: RTImage)

    fun createVideoRecorder(): VideoRecordInitResult

    fun startCollectingFrames()

    fun stopCollectingFrames()

    fun updateVideoOptions(options: VideoRecordingOptions)
}
