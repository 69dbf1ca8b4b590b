package com.dramevik.common.capturesdk.core.video

/** Told of a video generation's progress in percent, its file path, or its error. */
interface VideoProgressListener {
    fun onError(error: VideoError)

    fun onFinish(path: String)

    fun progress(progress: Int)
}
