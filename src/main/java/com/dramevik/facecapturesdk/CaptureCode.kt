/*
 * Gives each capture mode and level a fixed integer, read through code; the companion object
 * declares no members of its own.
 */
package com.dramevik.facecapturesdk

internal enum class CaptureCode(val code: Int) {
    ACCURACY(131074),
    CHALLENGE_CR2D_LOW(139782),
    CHALLENGE_CR2D_MEDIUM(139783),
    CHALLENGE_CR2D_HIGH(139784),
    PASSIVE_LIVENESS_LOW(139785),
    PASSIVE_LIVENESS_MEDIUM(139786),
    PASSIVE_LIVENESS_HIGH(139787),
    PASSIVE_VIDEO_LOW(139788),
    PASSIVE_VIDEO_MEDIUM(139789),
    PASSIVE_VIDEO_HIGH(139790);

    companion object
}
