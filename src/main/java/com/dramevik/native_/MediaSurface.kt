package com.dramevik.native_

import android.graphics.Bitmap

/** A surface that frames are drawn on for the video encoder. */
interface MediaSurface {
    fun prepare()

    /** Draws a frame shown at the presentation time, in nanoseconds. */
    fun drawFrame(providedFrame: Bitmap, presentation: Long)

    /** Hands the drawn frame to the encoder. */
    fun swapBuffers()

    fun release()
}
