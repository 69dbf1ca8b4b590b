/*
 * Builds the Android media objects that turn collected preview frames into an MP4 file, all driven
 * by one VideoRecordingOptions. provideVideoRecorder wires a frame collector to an
 * AndroidVideoCreator that gets this provider back. That creator's constructor then calls the
 * other provide methods in turn: codec info, codec, buffer info, encoding format, input surface,
 * output path and muxer. provideFrame is called later, once per stored preview image, while
 * encoding.
 */
package com.dramevik.common.capturesdk.core.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import com.dramevik.native_.MediaSurface
import com.dramevik.native_.PreviewImage
import com.dramevik.native_.PreviewImageCollector
import com.dramevik.native_.SurfaceMediaSurface
import com.dramevik.native_.SurfaceSize
import java.io.File
import java.util.UUID

/**
 * Class that handle creation and getting of all Android Media objects needed for video generation.
 *
 * @property directory where video and preview images are saved
 * @property options current options for video encoding
 */
class AndroidMediaProvider(
    private val directory: File,
    val options: VideoRecordingOptions,
) : MediaProvider {

    companion object {
        private const val VIDEO_EXTENSION = ".mp4"
    }

    /**
     * Each call builds a fresh collector and creator. The creator's constructor already configures
     * a codec and opens a muxer on a new output path, so codec setup failures surface here as
     * VideoRecordingFailedException.
     */
    override fun provideVideoRecorder(): VideoRecorder {
        return PreviewVideoRecorder(
            imageCollector = PreviewImageCollector(directory, options),
            videoCreator = AndroidVideoCreator(options, this)
        )
    }

    /**
     * Walks the system codec list in order and returns the first encoder whose supported types
     * match options.mimeType, ignoring case. Decoders are skipped even when their type matches.
     */
    override fun provideMediaCodecInfo(): MediaCodecInfo {
        val codecCount = MediaCodecList.getCodecCount()
        for (i in 0 until codecCount) {
            val mediaCodecInfo = MediaCodecList.getCodecInfoAt(i)

            if (mediaCodecInfo.isEncoder) {
                val types = mediaCodecInfo.supportedTypes
                for (type in types) {
                    if (type.equals(options.mimeType, true)) {
                        return mediaCodecInfo
                    }
                }
            }
        }

        // Reached when no encoder matches; AndroidVideoCreator catches this and rethrows it as
        // VideoRecordingFailedException.
        throw IllegalArgumentException("Codec for ${options.mimeType} can not be found.")
    }

    override fun provideVideoPath(): String {
        // The random UUID plus the current millis gives each call its own file name inside
        // directory.
        return File(directory, "${UUID.randomUUID()}_${System.currentTimeMillis()}$VIDEO_EXTENSION").absolutePath
    }

    override fun provideMediaCodec(codecName: String): MediaCodec = MediaCodec.createByCodecName(codecName)

    override fun provideBufferInfo() = MediaCodec.BufferInfo()

    override fun provideMediaSurface(
        mediaCodec: MediaCodec,
        width: Int,
        height: Int
    ): MediaSurface {
        val surface = mediaCodec.createInputSurface()
        return SurfaceMediaSurface(
            surface = surface,
            size = SurfaceSize(
                width = width,
                height = height
            )
        )
    }

    override fun provideMediaSurfaceFormat(): MediaFormat {
        return MediaFormat.createVideoFormat(options.mimeType, options.width, options.height)
            .apply {
                // COLOR_FormatSurface makes the encoder take its input from a Surface rather than
                // from filled input buffers, which is what provideMediaSurface relies on.
                setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                )

                setInteger(
                    MediaFormat.KEY_BIT_RATE,
                    options.bitrate
                )

                setInteger(
                    MediaFormat.KEY_FRAME_RATE,
                    options.frameRate
                )

                setInteger(
                    MediaFormat.KEY_I_FRAME_INTERVAL,
                    options.keyFrameInterval
                )
            }
    }

    override fun provideMediaMuxer(videoPath: String, format: Int): MediaMuxer {
        return MediaMuxer(videoPath, format)
    }

    /**
     * Reads the whole stored image file into memory and then decodes it. A missing file raises
     * FileNotFoundException, which PreviewVideoRecorder reports as missing frames.
     */
    override fun provideFrame(previewImage: PreviewImage): Bitmap {
        val imageBytes = getFrame(previewImage.file)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    private fun getFrame(file: File): ByteArray {
        return file.readBytes()
    }
}
