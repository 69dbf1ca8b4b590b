package com.dramevik.biometricsdkuiextensions.model.common

import kotlin.math.atan2

/** Scale factors of a scene along its two axes. */
data class Scale2D(val x: Float, val y: Float)

/** A point of the scene in view coordinates. */
data class Position(val x: Float, val y: Float) {
    constructor(x: Int, y: Int) : this(x.toFloat(), y.toFloat())
}

/** A point as the capture engine gives it, in preview pixels. */
data class Point(val x: Int, val y: Int)

data class Vector2(val x: Float, val y: Float) {
    companion object {
        /** The vector that leads from [from] to [to]. */
        fun fromPositions(from: Position, to: Position) = Vector2(to.x - from.x, to.y - from.y)

        /** Signed angle in degrees that turns [reference] onto [vector]. */
        fun angle(vector: Vector2, reference: Vector2): Float = Math.toDegrees(
            (atan2(vector.y, vector.x) - atan2(reference.y, reference.x)).toDouble()
        ).toFloat()
    }
}

enum class ChallengeState { UNREADY, STARTED_NOT_PREPARED, RUNNING, PAUSED, FINISHED }
