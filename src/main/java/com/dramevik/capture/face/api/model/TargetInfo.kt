/*
 * Extends Point with radius, number, completeness and a current flag, each defaulting to zero or
 * false.
 */
package com.dramevik.capture.face.api.model

class TargetInfo(
    x: Int,
    y: Int,
    show: Boolean = false,
    val radius: Int = 0,
    val number: Int = 0,
    val completeness: Float = 0f,
    val current: Boolean = false
) :
    Point(x, y, show)
