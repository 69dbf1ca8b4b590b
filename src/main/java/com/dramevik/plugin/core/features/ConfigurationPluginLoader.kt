/*
 * Loads plugin assets from the feature_configuration asset folder. It lists the files there and
 * keeps names that match a ValidPluginNames entry and pass the variant validator. It then runs the
 * feature configurator on each kept name and prefixes the folder to form asset paths. loadPlugins
 * reads each path's bytes through PluginAssetLoader and gives the array to the converter. Both
 * loadPlugins and providePluginAssetsPaths run processPlugin again on each call.
 */
package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.Assets.PLUGIN_CONFIGURATION_PATH
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.plugin.core.features.validators.ValidPluginNames
import com.dramevik.plugincore.PluginNameValidator
import com.dramevik.plugincore.PluginVariantValidator

internal class ConfigurationPluginLoader(
    private val pluginAssetLoader: PluginAssetLoader,
    private val featureConfigurator: FeatureConfigurator,
    variant: PluginVariant,
) : PluginLoader {

    private val nameValidator: PluginNameValidator = PluginNameValidator()
    private val variantValidator: PluginVariantValidator = PluginVariantValidator(variant)

    override fun loadPlugins(converter: FeatureDataConverter): Array<out Any> {
        return converter.convertFeaturesData(loadPlugins())
    }

    /**
     * Byte arrays keep the filtered listing order, so index i belongs to the i-th available
     * plugin.
     */
    private fun loadPlugins(): Array<ByteArray> = getPluginAssetPaths().map {
        pluginAssetLoader.loadPluginAsset(it)
    }.toTypedArray()

    private fun getPluginAssetPaths(): List<String> {
        val plugins = getAvailablePlugins()
        // Apply configuration on all plugins
        plugins.forEach {
            featureConfigurator.processPlugin(it)
        }
        return plugins.map {
            composeFullPath(it)
        }
    }

    fun assetLoader(): PluginAssetLoader = pluginAssetLoader

    /**
     * A plugin file name n becomes feature_configuration/n.
     */
    internal fun composeFullPath(pluginFileName: String): String =
        "$PLUGIN_CONFIGURATION_PATH/$pluginFileName"

    override fun configurator(): FeatureConfigurator {
        return featureConfigurator
    }

    /**
     * Returns an empty list when nothing passes both filters; callers decide whether that is an
     * error.
     */
    internal fun getAvailablePlugins(): List<String> {
        val availablePlugins = pluginAssetLoader.listAvailablePlugins(PLUGIN_CONFIGURATION_PATH)
        return availablePlugins.filter { name ->
            // Only names matching a known plugin are accepted
            ValidPluginNames.values().any { it.pluginName == name }
        }.filter {
            variantValidator.isValid(it)
        }
    }

    override fun providePluginAssetsPaths(): List<String> = getPluginAssetPaths()
}
