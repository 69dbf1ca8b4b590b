/*
 * Holds two integer progress bar colours, built through a function that runs a configuration
 * lambda on a fresh builder.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.overlay

data class ProgressBarSettings(
    val progressFill: Int,
    val progressBackground: Int
) {
    companion object {
        internal val DEFAULT_COLOR_PROGRESS_FILL = "#FFA000"
        internal val DEFAULT_COLOR_PROGRESS_BACKGROUND = "#FFFFFF"
    }
}

fun progressBarSettings(fill: ProgressBarSettingsBuilder.() -> Unit): ProgressBarSettings {
    val builder = ProgressBarSettingsBuilder()
    builder.fill()
    return builder.build()
}
