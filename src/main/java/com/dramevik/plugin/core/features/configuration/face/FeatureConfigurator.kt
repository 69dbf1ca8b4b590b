package com.dramevik.plugin.core.features.configuration.face

import com.dramevik.plugin.core.features.validators.ValidPluginNames

/**
 * Collects the plug-ins being loaded and derives settings from them: the face artefact check
 * comes with the full face plug-ins (not the lite one), and template compression with the
 * matcher's algorithm blocks of the F6 family.
 */
class FeatureConfigurator {
    private val plugins = mutableSetOf<ValidPluginNames>()

    fun processPlugin(pluginFileName: String) {
        ValidPluginNames.values().firstOrNull { it.pluginName == pluginFileName }?.let { plugins.add(it) }
    }

    fun faceConfiguration(): FaceConfiguration = FaceConfiguration(
        artefactsEnabled = plugins.any {
            it == ValidPluginNames.FACE || it == ValidPluginNames.FACE_NORMAL || it == ValidPluginNames.FACE_IDCARD
        }
    )

    fun matcherConfiguration(): AlgorithmsConfiguration = AlgorithmsConfiguration(
        templateCompressionEnabled = plugins.any {
            it == ValidPluginNames.ALGORITHM_F6_0_IDD80 || it == ValidPluginNames.ALGORITHM_F6_5_LOW70
        }
    )
}
