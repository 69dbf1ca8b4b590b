/*
 * Draws a green ring whose arc grows clockwise from the top as progress rises from 0 to 100.
 * setProgress clamps the value and requests a redraw, and onDraw turns the value into a sweep
 * angle.
 */
package com.dramevik.biometricsdkuiextensions.ui.addons.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise from the top by [progress] percent. */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        color = Color.GREEN
    }
    private val bounds = RectF()

    var progress: Float = 0f
        private set

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, MAX)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke width is inset on every side because the stroke is centred on the arc's
        // path, so the ring stays inside the view.
        val inset = STROKE_WIDTH / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // Starting at -90° puts the start at the top, and a progress of 25 sweeps 360 × 25 / 100 =
        // 90°, a quarter ring.
        canvas.drawArc(bounds, -90f, 360f * progress / MAX, false, paint)
    }

    private companion object {
        const val STROKE_WIDTH = 8f
        const val MAX = 100f
    }
}
