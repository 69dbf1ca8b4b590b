package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * Bound order is never checked. Java callers may also pass just optimalMin and optimalMax.
 */
data class CaptureDistanceRange
/**
 * @param rangeMin: Lower bound of the capture range, default value is 0
 * @param optimalMin: Lower bound of the optimal range
 * @param optimalMax: Upper bound of the optimal range
 * @param rangeMax: Upper bound of the capture range, default value is 1
*/
@JvmOverloads
constructor(
        val rangeMin: Float = 0f,
        val optimalMin: Float,
        val optimalMax: Float,
        val rangeMax: Float = 1f)
