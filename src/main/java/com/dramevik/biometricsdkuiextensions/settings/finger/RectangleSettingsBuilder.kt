/*
 * Collects the rectangle's colour, stroke width and corner radius, starting from white and a width
 * of 17. build() copies their current values into a RectangleSettings.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import android.graphics.Color

class RectangleSettingsBuilder {
    var color: Int = DEFAULT_COLOR
    var strokeWidth: Float = DEFAULT_WIDTH
    var cornerRadius: CornerRadiusSettings = cornerRadiusSettings { }

    fun build(): RectangleSettings = RectangleSettings(
            color,
            strokeWidth,
            cornerRadius
    )

    /**
     * Private, so callers change the defaults only through the properties.
     */
    private companion object {
        const val DEFAULT_WIDTH = 17f
        const val DEFAULT_COLOR = Color.WHITE
    }
}
