/*
 * Pairs an optional distance range with a flag that shows or hides the indicator.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class DistanceIndicatorSettings(
    val distanceRange: DistanceRange?,
    val show: Boolean
)
