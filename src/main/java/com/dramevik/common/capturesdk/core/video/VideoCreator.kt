package com.dramevik.common.capturesdk.core.video

import com.dramevik.native_.PreviewImage

/** Encodes collected preview frames into a video file. */
interface VideoCreator {
    fun applyOptions(videoConfig: VideoRecordingOptions)

    fun getVideoPath(): String

    fun encode(images: List<PreviewImage>, progressListener: (progress: Int) -> Unit)

    fun release()
}
