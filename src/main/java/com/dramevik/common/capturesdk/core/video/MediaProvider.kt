/*
 * Supplies what a video recording is made from: Android codec pieces chosen by codec name, a
 * native media surface of a given size for a codec, its format, a muxer writing to a path, and a
 * bitmap for each preview frame.
 */
package com.dramevik.common.capturesdk.core.video

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import com.dramevik.native_.MediaSurface
import com.dramevik.native_.PreviewImage

/** Provides the Android media pieces a video recording is made with. */
interface MediaProvider {
    fun provideVideoRecorder(): VideoRecorder

    fun provideMediaCodecInfo(): MediaCodecInfo

    fun provideVideoPath(): String

    fun provideMediaCodec(codecName: String): MediaCodec

    fun provideBufferInfo(): MediaCodec.BufferInfo

    fun provideMediaSurface(mediaCodec: MediaCodec, width: Int, height: Int): MediaSurface

    fun provideMediaSurfaceFormat(): MediaFormat

    fun provideMediaMuxer(videoPath: String, format: Int): MediaMuxer

    fun provideFrame(previewImage: PreviewImage): Bitmap
}
