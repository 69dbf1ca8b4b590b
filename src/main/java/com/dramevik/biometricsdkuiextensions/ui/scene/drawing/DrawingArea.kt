/*
 * Paints rounded rectangle outlines, a dashed polyline or nothing behind its child views, chosen
 * by the type of the DrawingData passed in last. passDrawingData stores the data and invalidates.
 * dispatchDraw then reconfigures one shared stroke paint for that type, draws, and lets the
 * children draw last.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingData
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingPolyline
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingRectangles

/** The frame the scene's targets and pointer live in; it also draws what it is passed over them. */
class DrawingArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var drawingData: DrawingData = DrawingNone()
        private set

    fun passDrawingData(data: DrawingData) {
        drawingData = data
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        when (val data = drawingData) {
            is DrawingRectangles -> {
                // The shared paint keeps the dash effect from an earlier polyline, so it is
                // cleared here to give solid rectangle outlines.
                paint.pathEffect = null
                paint.strokeWidth = data.strokeWidth
                data.rectangles.forEach { (rect, color) ->
                    paint.color = color
                    canvas.drawRoundRect(rect, data.cornerRadiusX, data.cornerRadiusY, paint)
                }
            }
            is DrawingPolyline -> {
                paint.pathEffect = DASH
                paint.strokeWidth = LINE_WIDTH
                paint.color = data.color
                // Only consecutive points are joined, so n points give n − 1 segments. A list with
                // fewer than two points draws nothing.
                data.points.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
            }
            is DrawingNone -> Unit
        }
        // The children draw after the shapes, so they appear on top of them.
        super.dispatchDraw(canvas)
    }

    private companion object {
        const val LINE_WIDTH = 6f
        val DASH = DashPathEffect(floatArrayOf(12f, 12f), 0f)
    }
}
