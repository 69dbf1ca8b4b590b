package com.dramevik.plugincore

import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.plugin.core.features.validators.ValidPluginNames

/** Accepts the file names of known plug-ins that serve the given variant. */
class PluginVariantValidator(private val variant: PluginVariant) {
    fun isValid(pluginFileName: String): Boolean =
        ValidPluginNames.values().any { it.pluginName == pluginFileName && it.variant == variant }
}
