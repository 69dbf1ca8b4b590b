/*
 * Describes the rectangle's colour as an Int, its stroke width and its corner radius settings.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

data class RectangleSettings(
        val color: Int,
        val strokeWidth: Float,
        val cornerRadius: CornerRadiusSettings
)
