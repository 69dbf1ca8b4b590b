/*
 * Encodes stored preview images into one MP4 track by drawing each image onto the encoder's input
 * surface and copying the encoded output into a muxer. The constructor obtains every media object
 * from the MediaProvider and configures the codec. encode then starts the codec, feeds the frames
 * and drains the output, and release tears everything down. Sample timestamps come from
 * presentationTime, which encode and drainEncoderBuffer share.
 */
package com.dramevik.common.capturesdk.core.video

import android.media.MediaCodec
import android.media.MediaMuxer
import com.dramevik.native_.MediaSurface
import com.dramevik.native_.PreviewImage
import java.util.concurrent.TimeUnit

/**
 * Class responsible for generation of mp4 video based on list of [PreviewImage] and [configuration].
 *
 * @property configuration configuration for video and it's encoding
 */
internal class AndroidVideoCreator(
    private var configuration: VideoRecordingOptions,
    private val mediaProvider: MediaProvider
) : VideoCreator {

    /**
     * Android media objects required for encoding
     */
    private val mediaCodec: MediaCodec
    private val bufferInfo: MediaCodec.BufferInfo
    private val mediaSurface: MediaSurface
    private val videoPath: String
    private val mediaMuxer: MediaMuxer

    companion object {
        private const val VIDEO_FORMAT = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
        private const val TAG = "AndroidVideoCreator"

        private const val TIMEOUT_USEC: Long = 500000 // 500ms
    }

    private var presentationTime: Long = 0

    /**
     * Set on the first output format change. release checks it because calling MediaMuxer.stop on
     * a muxer that never started throws.
     */
    private var muxerStarted = false

    init {
        try {
            System.loadLibrary("MorphoImageConvert")
        } catch (e: UnsatisfiedLinkError) {
            // Failure to load the library is ignored
        }

        try {
            val codecName = mediaProvider.provideMediaCodecInfo().name
            mediaCodec = mediaProvider.provideMediaCodec(codecName)
            bufferInfo = mediaProvider.provideBufferInfo()

            // The surface-input format must be configured before provideMediaSurface below, since
            // an input surface can only be created on a codec that is configured but not yet
            // started.
            mediaCodec.configure(mediaProvider.provideMediaSurfaceFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }catch (e: Exception) {
            throw VideoRecordingFailedException("$e: Unable to create MediaCodec")
        }

        mediaSurface = mediaProvider.provideMediaSurface(mediaCodec, configuration.width, configuration.height)
        videoPath = mediaProvider.provideVideoPath()

        mediaMuxer = mediaProvider.provideMediaMuxer(getVideoPath(), VIDEO_FORMAT)
    }

    /**
     * After construction, only computeNextFrameTime reads configuration. New options therefore
     * change sample spacing but not the size, bitrate or codec already set up.
     */
    override fun applyOptions(videoConfig: VideoRecordingOptions) {
        this.configuration = videoConfig
    }

    override fun getVideoPath(): String = videoPath

    override fun encode(images: List<PreviewImage>, progressListener: (progress: Int) -> Unit) {
        mediaSurface.prepare()
        mediaCodec.start()

        presentationTime = 0

        images.forEachIndexed { index, previewImage ->
            drainEncoderBuffer(false)

            mediaSurface.drawFrame(
                providedFrame = mediaProvider.provideFrame(previewImage),
                presentation = TimeUnit.MICROSECONDS.toNanos(presentationTime)
            )
            mediaSurface.swapBuffers()

            // A frame file that cannot be deleted is left behind
            previewImage.file.delete()

            val progress = computeProgress(
                index = index,
                size = images.size
            )

            progressListener(progress)
        }

        // After end of input is signalled, TRY_AGAIN_LATER no longer ends the loop; it exits once
        // the end-of-stream buffer has been written.
        drainEncoderBuffer(true)
    }

    override fun release() {
        mediaCodec.stop()
        mediaCodec.release()
        if (muxerStarted) {
            mediaMuxer.stop()
        }
        mediaMuxer.release()
        mediaSurface.release()
    }

    /**
     * Called after each frame is drawn, so with 4 images it reports 0, 25, 50 and 75. An empty
     * list never reaches it, so size is never zero here.
     */
    private fun computeProgress(index: Int, size: Int): Int = ((index.toFloat() / size) * 100).toInt()

    /**
     * One frame interval in microseconds, for example 1_000_000 / 25 = 40_000 at the default frame
     * rate.
     */
    private fun computeNextFrameTime(): Long = TimeUnit.SECONDS.toMicros(1) / configuration.frameRate

    private fun drainEncoderBuffer(endOfStream: Boolean) {
        var videoTrackIndex = 0

        if (endOfStream) {
            mediaCodec.signalEndOfInputStream()
        }

        while (true) {
            val encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC)
            when {
                // Before end of stream, a timeout means no output is ready yet, so the loop
                // returns and the next frame can be drawn.
                encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    if (!endOfStream) {
                        break
                    }
                }
                // The first format change supplies the track format. The muxer can only start once
                // its track has been added.
                encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val newFormat = mediaCodec.outputFormat
                    videoTrackIndex = mediaMuxer.addTrack(newFormat)
                    mediaMuxer.start()
                    muxerStarted = true
                }
                encoderStatus >= 0 -> {
                    val encoderOutputBuffer = mediaCodec.getOutputBuffer(encoderStatus)
                            ?: throw VideoRecordingFailedException("Cannot retrieve encoded buffer with index $encoderStatus")

                    // Replaces the encoder's timestamp with the running counter, so written
                    // samples are spaced one frame interval apart.
                    bufferInfo.presentationTimeUs = presentationTime
                    mediaMuxer.writeSampleData(videoTrackIndex, encoderOutputBuffer, bufferInfo)
                    presentationTime += computeNextFrameTime()

                    mediaCodec.releaseOutputBuffer(encoderStatus, false)

                    // Before end of stream, one written sample per call is enough. At the end, the
                    // loop keeps draining until the end-of-stream flag arrives.
                    if (!endOfStream || (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break
                    }
                }
            }
        }
    }
}
