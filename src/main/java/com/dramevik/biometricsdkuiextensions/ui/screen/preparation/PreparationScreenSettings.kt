/*
 * Holds the colours and string resource ids of the preparation screen, with default values in the
 * companion object.
 */
package com.dramevik.biometricsdkuiextensions.ui.screen.preparation

import com.dramevik.biometricsdkuiextensions.R

/** The screen shown while the passive-video capture gets ready: colours (ARGB) and two string ids. */
data class PreparationScreenSettings(
    val backgroundColor: Int,
    val colorProgressFill: Int,
    val colorProgressBackground: Int,
    val colorTextTitle: Int,
    val colorTextDescription: Int,
    val titleResId: Int,
    val descriptionResId: Int
) {
    /**
     * The colour defaults are hex strings, not ARGB ints, so whoever reads them must parse them
     * (for example with Color.parseColor) before passing them to the constructor.
     */
    companion object {
        // The Java builder reads these through their internal getters' JVM names.
        @get:JvmName("getDEFAULT_COLOR_BACKGROUND")
        internal val DEFAULT_COLOR_BACKGROUND = "#FFFFFF"
        @get:JvmName("getDEFAULT_COLOR_PROGRESS_FILL")
        internal val DEFAULT_COLOR_PROGRESS_FILL = "#FFA000"
        @get:JvmName("getDEFAULT_COLOR_PROGRESS_BACKGROUND")
        internal val DEFAULT_COLOR_PROGRESS_BACKGROUND = "#E0E0E0"
        @get:JvmName("getDEFAULT_COLOR_TEXT_TITLE")
        internal val DEFAULT_COLOR_TEXT_TITLE = "#000000"
        @get:JvmName("getDEFAULT_COLOR_TEXT_DESCRIPTION")
        internal val DEFAULT_COLOR_TEXT_DESCRIPTION = "#616161"
        /**
         * The text defaults are R.string ids, which can be passed straight through as titleResId
         * and descriptionResId.
         */
        @get:JvmName("getDEFAULT_TITLE_RES_ID")
        internal val DEFAULT_TITLE_RES_ID = R.string.uiextension_preparation_title
        @get:JvmName("getDEFAULT_DESCRIPTION_RES_ID")
        internal val DEFAULT_DESCRIPTION_RES_ID = R.string.uiextension_preparation_description
    }
}
