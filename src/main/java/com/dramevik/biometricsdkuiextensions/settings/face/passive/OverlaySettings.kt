/*
 * Configures the passive face overlay: a frame image with dimension resource margins, and a text
 * line whose size is also a dimension resource. Builders default to the square drawable, the
 * library's overlay dimensions, empty white text and a visible overlay. The passive controller
 * reads showOverlay to show or hide the overlay when the preview starts.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.passive

import android.graphics.Color
import androidx.annotation.DimenRes
import com.dramevik.biometricsdkuiextensions.R

/** The face frame drawn over the preview; margins and text size are dimension resource ids. */
data class OverlaySettings(
    val imageRes: Int,
    @DimenRes val marginHorizontal: Int,
    @DimenRes val marginVertical: Int,
    val textSettings: OverlayTextSettings,
    val showOverlay: Boolean
)

data class OverlayTextSettings(val text: String, @DimenRes val textSize: Int, val textColor: Int)

class OverlaySettingsBuilder {
    var imageRes: Int = R.drawable.uiextension_square
    var marginHorizontal: Int = R.dimen.uiextension_overlay_margin_horizontal
    var marginVertical: Int = R.dimen.uiextension_overlay_margin_vertical
    var text: OverlayTextSettings = overlayTextSettings { }
    /**
     * False makes the passive controller hide the overlay when the preview starts.
     */
    var showOverlay: Boolean = true
    fun build() = OverlaySettings(imageRes, marginHorizontal, marginVertical, text, showOverlay)
}

class OverlayTextSettingsBuilder {
    var text: String = ""
    var textSize: Int = R.dimen.uiextension_overlay_text_size
    var textColor: Int = Color.WHITE
    fun build() = OverlayTextSettings(text, textSize, textColor)
}

fun overlaySettings(fill: OverlaySettingsBuilder.() -> Unit): OverlaySettings = OverlaySettingsBuilder().apply(fill).build()

fun overlayTextSettings(fill: OverlayTextSettingsBuilder.() -> Unit): OverlayTextSettings =
    OverlayTextSettingsBuilder().apply(fill).build()
