/*
 * Bridges the recorder's VideoProgressListener callbacks to a VideoWrapperProgressListener. An
 * error is wrapped as VideoRecordFailure carrying the error's message, and a finished path is
 * wrapped as VideoRecordSuccess. Progress values pass through unchanged.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.VideoError
import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

class ProgressListenerAdapter(
    private val listener: VideoWrapperProgressListener,
) : VideoProgressListener {
    override fun onError(error: VideoError) {
        listener.onError(VideoRecordFailure(error.message))
    }

    override fun onFinish(path: String) {
        listener.onFinish(VideoRecordSuccess(path))
    }

    override fun progress(progress: Int) {
        listener.progress(progress)
    }
}
