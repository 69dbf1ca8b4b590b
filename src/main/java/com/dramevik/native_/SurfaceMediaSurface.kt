package com.dramevik.native_

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface

/**
 * The encoder's input surface: each frame is scaled onto it through a hardware canvas and posted
 * on swapBuffers; the encoder stamps frames as they arrive.
 */
class SurfaceMediaSurface(private val surface: Surface, private val size: SurfaceSize) : MediaSurface {
    private var canvas: Canvas? = null

    override fun prepare() {
        check(surface.isValid) { "encoder surface is not valid" }
    }

    override fun drawFrame(providedFrame: Bitmap, presentation: Long) {
        val frameCanvas = surface.lockHardwareCanvas()
        frameCanvas.drawBitmap(providedFrame, null, Rect(0, 0, size.width, size.height), null)
        canvas = frameCanvas
    }

    override fun swapBuffers() {
        canvas?.let { surface.unlockCanvasAndPost(it) }
        canvas = null
    }

    override fun release() {
        surface.release()
    }
}
