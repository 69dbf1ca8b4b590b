package com.dramevik.plugincore

import com.dramevik.plugin.core.features.validators.ValidPluginNames

/** Accepts the file names of known plug-ins. */
class PluginNameValidator {
    fun isValid(pluginFileName: String): Boolean = ValidPluginNames.values().any { it.pluginName == pluginFileName }
}
