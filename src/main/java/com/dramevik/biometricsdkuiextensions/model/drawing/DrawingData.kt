package com.dramevik.biometricsdkuiextensions.model.drawing

import android.graphics.RectF
import com.dramevik.biometricsdkuiextensions.model.common.Position

/** What a DrawingArea draws on top of the scene. */
sealed class DrawingData

/** Nothing to draw: clears the drawing area. */
class DrawingNone : DrawingData()

/** Rounded rectangles (finger boxes), each with its ARGB colour. */
class DrawingRectangles(
    val rectangles: List<Pair<RectF, Int>>,
    val strokeWidth: Float,
    val cornerRadiusX: Float,
    val cornerRadiusY: Float
) : DrawingData()

/** A dotted line through the given points (the joined targets, then the pointer). */
class DrawingPolyline(val points: List<Position>, val color: Int) : DrawingData()
