/*
 * Tints the whole view except an oval hole and draws a progress ring along the oval's outline.
 * Colours come from applySettings, and the oval and the 0–1 progress come from their setters. Each
 * of these calls invalidates the view. reset clears the oval, and nothing is drawn until a new one
 * is set. onDraw rebuilds one shared Path on every pass.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Covers the scene but for an oval hole around the face, with a progress ring drawn on the oval's
 * edge.
 */
class FaceOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * The paint is transparent until applySettings supplies a background colour, so nothing is
     * tinted before then.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val ringBackgroundPaint = ringPaint(Color.WHITE)
    private val ringFillPaint = ringPaint(Color.GREEN)
    private val path = Path()

    /** The oval's bounds in view coordinates, or null before the first one arrives. */
    var faceHoleOval: RectF? = null
        private set

    /** Progress of the ring, 0 to 1. */
    var progress: Float = 0f
        private set

    fun applySettings(settings: FaceOverlaySettings) {
        backgroundPaint.color = settings.backgroundColor
        ringFillPaint.color = settings.progressBar.progressFill
        ringBackgroundPaint.color = settings.progressBar.progressBackground
        invalidate()
    }

    fun setFaceHoleOval(oval: RectF) {
        // The oval is copied, so later edits to the caller's RectF cannot move the hole without a
        // redraw.
        faceHoleOval = RectF(oval)
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun reset() {
        faceHoleOval = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val oval = faceHoleOval ?: return
        path.reset()
        // With even-odd filling, the oval inside the full-view rectangle counts as outside the
        // shape, so the fill leaves a clear hole there.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addOval(oval, Path.Direction.CW)
        canvas.drawPath(path, backgroundPaint)
        canvas.drawOval(oval, ringBackgroundPaint)
        // The fill arc starts at the top and sweeps 360° × progress over the track oval drawn
        // before it. For example, a progress of 0.5 gives a clockwise half ring.
        canvas.drawArc(oval, START_ANGLE, FULL_ANGLE * progress, false, ringFillPaint)
    }

    private fun ringPaint(ringColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = FACE_PROGRESS_STROKE_WIDTH
        color = ringColor
    }

    companion object {
        const val FACE_PROGRESS_STROKE_WIDTH = 12f
        private const val START_ANGLE = -90f
        private const val FULL_ANGLE = 360f
    }
}
