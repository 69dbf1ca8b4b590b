/*
 * Coordinates frame collection and video generation. The start, collect and stop calls go straight
 * to the frame collector, while generation passes the collected images to the video creator and
 * returns the output path. Both generateVideo variants reject a call while a generation is running
 * and turn any VideoError into an error result, either through the listener or as a
 * RecordingFailure.
 */
package com.dramevik.common.capturesdk.core.video

import com.dramevik.native_.FrameCollector
import com.dramevik.native_.PreviewImage
import java.io.FileNotFoundException
import morpho.urt.msc.models.RTImage

/**
 * Class responsible for recording preview frame and generating mp4 video
 *
 * @property imageCollector collects frames from preview and stores them in a dedicated directory
 * @property videoCreator generate mp4 video from a given list of [PreviewImage]
 */
internal class PreviewVideoRecorder(
    private val imageCollector: FrameCollector,
    private val videoCreator: VideoCreator
) : VideoRecorder {

    companion object {
        private const val TAG = "AndroidVideoRecorder"
    }

    private var generationInProgress = false

    override suspend fun generateVideo(listener: VideoProgressListener) {
        try {
            if (generationInProgress) {
                throw VideoRecordingAlreadyStartedException()
            }

            // listener::progress receives the creator's per-frame percentages; the no-argument
            // variant passes the default no-op instead.
            listener.onFinish(startGeneratingVideo(listener::progress))
        } catch (e: VideoError) {
            listener.onError(e)
        }
    }

    override suspend fun generateVideo(): VideoRecordingResult {
        return try {
            if (generationInProgress) {
                throw VideoRecordingAlreadyStartedException()
            }

            RecordingSuccess(startGeneratingVideo())
        } catch (e: VideoError) {
            RecordingFailure(e)
        }
    }

    override fun collectFrame(frame: RTImage) {
        imageCollector.onPreviewImage(frame)
    }

    override fun startCollectingFrames() {
        imageCollector.start()
    }

    override fun stopCollectingFrames() {
        imageCollector.stop()
    }

    override fun updateVideoOptions(options: VideoRecordingOptions) {
        imageCollector.applyOptions(options)
        videoCreator.applyOptions(options)
    }

    /**
     * Every failure leaves as VideoRecordingFailedException. One thrown by encode is also an
     * Exception, so it gets wrapped again with only its message kept.
     */
    private fun startGeneratingVideo(progressListener: (Int) -> Unit = {}): String {
        val previewImages: List<PreviewImage> = imageCollector.images

        generationInProgress = true

        try {
            videoCreator.encode(previewImages, progressListener)

            return videoCreator.getVideoPath()
        } catch (e: FileNotFoundException) {
            throw VideoRecordingFailedException("Video saving error. Some frames are missing.")
        } catch (e: Exception) {
            throw VideoRecordingFailedException(e.message ?: "Unknown error.")
        } finally {
            generationInProgress = false
            videoCreator.release()
            clean()
            askGcForClean()
        }
    }

    private fun askGcForClean() {
        Runtime.getRuntime().gc()
    }

    private fun clean() {
        imageCollector.clean()
    }
}
