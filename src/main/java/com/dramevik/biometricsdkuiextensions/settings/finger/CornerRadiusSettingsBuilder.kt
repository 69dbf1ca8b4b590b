/*
 * Builds corner radii for the finger rectangles; both radii are zero by default.
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

class CornerRadiusSettingsBuilder {
    var rx: Float = 0f
    var ry: Float = 0f
    fun build() = CornerRadiusSettings(rx, ry)
}
