package com.dramevik.common.capturesdk.core.utils

/** The four corners of a document region as the engine reports them, clockwise from top left. */
data class CroppingPoints(
    val x1: Double, val y1: Double,
    val x2: Double, val y2: Double,
    val x3: Double, val y3: Double,
    val x4: Double, val y4: Double,
) {
    val topLeftX get() = x1
    val topLeftY get() = y1
    val bottomRightX get() = x3
    val bottomRightY get() = y3
}
