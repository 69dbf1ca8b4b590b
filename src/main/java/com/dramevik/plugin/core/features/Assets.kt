/*
 * Maps a plugin data file name to a short plugin key by matching it against each ValidPluginNames
 * pluginName, and names the asset folder that plugins are listed from.
 */
package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.validators.ValidPluginNames

object Assets {
    const val PLUGIN_CONFIGURATION_PATH = "feature_configuration"
    /**
     * first throws NoSuchElementException when no pluginName equals the argument; since the when
     * has no else branch, it covers every ValidPluginNames entry, and a new entry needs a branch
     * here.
     */
    fun datFileNameToPluginName(datFileName: String): String =
        when (ValidPluginNames.values().first { it.pluginName == datFileName }) {
            ValidPluginNames.BARCODE -> "barcode"
            ValidPluginNames.DOC -> "doc"
            ValidPluginNames.FACE -> "face"
            ValidPluginNames.FACE_CR2DMATCHING -> "faceCr2dMatching"
            ValidPluginNames.FACE_LITE -> "faceLite"
            ValidPluginNames.FACE_IDCARD -> "faceIdCard"
            ValidPluginNames.FACE_NORMAL -> "faceNormal"
            ValidPluginNames.FINGER -> "finger"
            ValidPluginNames.MRZ -> "mrz"
            ValidPluginNames.ALGORITHM_F5_0_VID81 -> "algorithm_F5_0_VID81"
            ValidPluginNames.ALGORITHM_F5_4_LOW75 -> "algorithm_F5_4_LOW75"
            ValidPluginNames.ALGORITHM_F6_0_IDD80 -> "algorithm_F6_0_IDD80"
            ValidPluginNames.ALGORITHM_FINGERV9 -> "algorithm_fingerV9"
            ValidPluginNames.ALGORITHM_F6_5_LOW70 -> "algorithm_F6_5_LOW70"
        }
}
