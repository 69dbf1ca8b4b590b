package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

/** Told of a video generation's progress in percent, its result, or its failure. */
interface VideoWrapperProgressListener {
    fun onError(error: VideoRecordFailure)

    fun onFinish(success: VideoRecordSuccess)

    fun progress(progress: Int)
}
