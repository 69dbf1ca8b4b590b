/*
 * Draws a distance gauge. The full view width stands for rangeMin to rangeMax, a green band marks
 * the optimal part, and a white marker sits at the current distance. Both setters store their
 * value and invalidate, so onDraw repaints from the latest state. Nothing is drawn until a range
 * has been set.
 */
package com.dramevik.biometricsdkuiextensions.ui.addons.finger

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceRange

/**
 * A horizontal bar over the finger distance range with its optimal part marked, and a marker at
 * the current distance.
 */
class DistanceIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val rangePaint = Paint().apply { color = Color.LTGRAY }
    private val optimalPaint = Paint().apply { color = Color.GREEN }
    private val markerPaint = Paint().apply { color = Color.WHITE }

    var distanceRange: DistanceRange? = null
        private set

    var currentDistance: Float? = null
        private set

    fun applyDistanceRange(range: DistanceRange) {
        distanceRange = range
        invalidate()
    }

    fun currentCaptureDistance(distance: Float) {
        currentDistance = distance
        invalidate()
    }

    /** Where [distance] falls on the bar, 0 (rangeMin) to 1 (rangeMax), clamped. */
    internal fun fractionOf(distance: Float): Float? {
        // Returns null when there is no range, or when the span is zero or negative, which avoids
        // dividing by it.
        val range = distanceRange ?: return null
        val span = range.rangeMax - range.rangeMin
        if (span <= 0f) return null
        // For example, with a range of 10 to 30, distance 25 gives (25 - 10) / 20 = 0.75, and
        // distance 40 clamps to 1.
        return ((distance - range.rangeMin) / span).coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val range = distanceRange ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, rangePaint)
        // If the span is invalid, both fractions fall back to 0, so the band has no width.
        canvas.drawRect(w * (fractionOf(range.optimalMin) ?: 0f), 0f, w * (fractionOf(range.optimalMax) ?: 0f), h, optimalPaint)
        // The marker is 8 px wide and centred on the fraction; at 0 or 1, half of it falls outside
        // the view.
        currentDistance?.let(::fractionOf)?.let { f ->
            canvas.drawRect(w * f - MARKER_HALF_WIDTH, 0f, w * f + MARKER_HALF_WIDTH, h, markerPaint)
        }
    }

    private companion object {
        const val MARKER_HALF_WIDTH = 4f
    }
}
