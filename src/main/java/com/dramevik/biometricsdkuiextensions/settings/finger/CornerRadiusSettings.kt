package com.dramevik.biometricsdkuiextensions.settings.finger

/**
 * X and Y corner radius
 */
data class CornerRadiusSettings(
    val rx: Float,
    val ry: Float,
)
