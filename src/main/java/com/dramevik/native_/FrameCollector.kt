package com.dramevik.native_

import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import morpho.urt.msc.models.RTImage

/** Keeps the preview frames of a capture as image files for the video. */
interface FrameCollector {
    var images: ArrayList<PreviewImage>

    fun start()

    fun stop()

    fun clean()

    fun onPreviewImage(previewImage: RTImage)

    fun applyOptions(videoConfig: VideoRecordingOptions)
}
