/*
 * Builds plugin loaders that read assets through the given Android context. Each call creates its
 * own asset loader and feature configurator. The configuration loader uses the FINGER variant,
 * while the init-block loader wraps a separate configuration loader that uses the INIT_BLOCK
 * variant.
 */
package com.dramevik.fingercapturesdk

import android.content.Context

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

internal class PluginLoaderFactory(
    private val context: Context
) {

    fun createConfigurationPluginLoader(): ConfigurationPluginLoader {
        return ConfigurationPluginLoader(
            pluginAssetLoader = AndroidPluginAssetLoader(context),
            featureConfigurator = FeatureConfigurator(),
            variant = PluginVariant.FINGER,
        )
    }

    fun createInitBlockLoader(): InitBlockLoader {
        return InitBlockLoader(
            ConfigurationPluginLoader(
                pluginAssetLoader = AndroidPluginAssetLoader(context),
                featureConfigurator = FeatureConfigurator(),
                variant = PluginVariant.INIT_BLOCK,
            )
        )
    }
}
