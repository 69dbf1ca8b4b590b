/*
 * Starts video generation on a background coroutine: generate wraps the listener in an adapter and
 * hands it to the recorder inside workingScope. That scope uses the IO dispatcher unless
 * setWorkingScope replaces it, which affects only later generate calls.
 */
package com.dramevik.smartsdk.video

import com.dramevik.capturesdk.VideoProgressListenerAdapter
import com.dramevik.common.capturesdk.core.video.VideoProgressListener
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoRecording(
    private val recorder: VideoRecorderWrapper?
) {
    private var workingScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        private const val TAG = "VideoRecording"
    }

    fun generate(videoProgressListener: VideoProgressListener) {
        workingScope.launch {
            val videoProgressListenerAdapter = VideoProgressListenerAdapter(videoProgressListener)
            // When recorder is null, the elvis branch sends a VideoRecordFailure through the same
            // adapter, so the listener still gets a reply.
            recorder?.generateVideo(videoProgressListenerAdapter) ?: videoProgressListenerAdapter.onError(VideoRecordFailure("Failed to create VideoRecorder"))
        }
    }

    internal fun setWorkingScope(scope: CoroutineScope) {
        workingScope = scope
    }
}
