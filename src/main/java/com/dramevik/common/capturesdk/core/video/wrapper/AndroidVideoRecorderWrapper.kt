/*
 * Adapts a VideoRecorder obtained from the media provider to the wrapper interface, and converts
 * its results into the wrapper's own model types. createVideoRecorder has to run first, because it
 * fills the shared nullable recorder field. Until that succeeds, the frame and option calls
 * silently do nothing, and both generateVideo variants report a failure. After that, collectFrame,
 * the start and stop calls and updateVideoOptions are forwarded as they are. generateVideo hands
 * back the outcome either through a listener or as a returned result.
 */
package com.dramevik.common.capturesdk.core.video.wrapper

import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.RecordingFailure
import com.dramevik.common.capturesdk.core.video.RecordingSuccess
import com.dramevik.common.capturesdk.core.video.VideoRecorder
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitFailure
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordInitSuccess
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordResult
import com.dramevik.common.capturesdk.core.video.wrapper.model.VideoRecordSuccess

import morpho.urt.msc.models.RTImage

class AndroidVideoRecorderWrapper(
    private val mediaProvider: AndroidMediaProvider,
) : VideoRecorderWrapper {

    /**
     * Null until createVideoRecorder succeeds; each later call replaces it, and a failed call
     * resets it to null.
     */
    private var videoRecorder: VideoRecorder? = null

    override suspend fun generateVideo(listener: VideoWrapperProgressListener) {
        // With no recorder, the listener gets a single failure with the default message and no
        // progress or finish callbacks.
        val videoRecorder = videoRecorder ?: run {
            listener.onError(VideoRecordFailure())
            return
        }
        // The adapter turns the recorder's callbacks into this listener's model types.
        videoRecorder.generateVideo(ProgressListenerAdapter(listener))
    }

    override suspend fun generateVideo(): VideoRecordResult {
        val videoRecorder = videoRecorder ?: run {
            return VideoRecordFailure()
        }
        // A recorder failure becomes a failure carrying its error message; a success carries the
        // recorder's output path.
        return when (val result = videoRecorder.generateVideo()) {
            is RecordingFailure -> VideoRecordFailure(result.error.message)
            is RecordingSuccess -> VideoRecordSuccess(result.path)
        }
    }

    override fun collectFrame(frame: RTImage) {
        videoRecorder?.collectFrame(frame)
    }

    override fun createVideoRecorder(): VideoRecordInitResult {
        // runCatching swallows any exception from the provider and turns it into null, so the
        // caller sees only VideoRecordInitFailure, without the cause.
        videoRecorder = runCatching { mediaProvider.provideVideoRecorder() }.getOrNull()
        return if (videoRecorder == null) {
            VideoRecordInitFailure()
        } else {
            VideoRecordInitSuccess
        }
    }

    override fun startCollectingFrames() {
        videoRecorder?.startCollectingFrames()
    }

    override fun stopCollectingFrames() {
        videoRecorder?.stopCollectingFrames()
    }

    override fun updateVideoOptions(options: VideoRecordingOptions) {
        videoRecorder?.updateVideoOptions(options)
    }
}
