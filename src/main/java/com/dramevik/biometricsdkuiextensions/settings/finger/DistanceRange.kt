/*
 * Four float bounds split a distance scale into a lower band, an optimal band and an upper band.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

/**
 * A plain alias, so any Float is accepted.
 */
typealias Value = Float

/**
 * Represents a distance range:
 *
 *      <rangeMin;optimalMin)(optimalMin;optimalMax)(optimalMax;rangeMax>
 */
data class DistanceRange(
    val rangeMin: Value,
    val optimalMin: Value,
    val optimalMax: Value,
    val rangeMax: Value
)
