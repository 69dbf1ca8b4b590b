/*
 * Adapts the wrapper's video callbacks to a VideoProgressListener. Each callback is forwarded
 * once: failures become a VideoRecordingFailedException, success passes only its path, and
 * progress values pass through unchanged.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.VideoRecordingFailedException
import com.dramevik.common.capturesdk.core.video.wrapper.VideoWrapperProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

internal class VideoProgressListenerAdapter(private val videoProgressListener: VideoProgressListener) :
    VideoWrapperProgressListener {

    override fun onError(error: VideoRecordFailure) {
        // The failure's error is turned into text with toString and becomes the exception message.
        videoProgressListener.onError(VideoRecordingFailedException(error.error.toString()))
    }

    override fun onFinish(success: VideoRecordSuccess) {
        videoProgressListener.onFinish(success.path)
    }

    override fun progress(progress: Int) {
        videoProgressListener.progress(progress)
    }
}
