/*
 * Builds a PluginLoader for the given PluginVariant. Every variant gets a
 * ConfigurationPluginLoader that loads plugins through AndroidPluginAssetLoader and a
 * FeatureConfigurator. INIT_BLOCK additionally wraps that loader in an InitBlockLoader. Each
 * createLoader call builds new loader objects.
 */
package com.dramevik.capturesdk

import android.content.Context
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.PluginLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

class PluginLoaderFactory(private val context: Context, private val pluginVariant: PluginVariant) {
    fun createLoader(): PluginLoader =
        when (pluginVariant) {
            PluginVariant.INIT_BLOCK -> InitBlockLoader(
                ConfigurationPluginLoader(
                    AndroidPluginAssetLoader(context),
                    FeatureConfigurator(),
                    pluginVariant
                )
            )
            else -> ConfigurationPluginLoader(
                AndroidPluginAssetLoader(context),
                FeatureConfigurator(),
                pluginVariant
            )
        }
}
