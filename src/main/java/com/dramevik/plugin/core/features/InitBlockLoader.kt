/*
 * Forwards loading and configuration to a ConfigurationPluginLoader and adds single-plugin
 * helpers. loadPlugin expects exactly one converted plugin. providePluginAssetPath prepares the
 * first available plugin as an asset and returns the asset loader's path for it.
 */
package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator

internal class InitBlockLoader(
    private val pluginLoader: ConfigurationPluginLoader
) : PluginLoader {
    override fun configurator(): FeatureConfigurator {
        return pluginLoader.configurator()
    }

    fun loadPlugin(converter: FeatureDataConverter): Any {
        // single throws when the converter returns zero items or more than one.
        return loadPlugins(converter).single()
    }

    override fun loadPlugins(converter: FeatureDataConverter): Array<out Any> {
        return pluginLoader.loadPlugins(converter)
    }

    fun providePluginAssetPath(): String {
        val loader = pluginLoader.assetLoader()
        val pluginName = pluginLoader.getAvailablePlugins().let {
            // Only the first plugin is used when several pass filtering, and processPlugin is not
            // run on this path.
            if (it.lastIndex >= 0) it[0]
            else throw NoSuchElementException("Can not load any algorithm plugin. Check your dependency configuration")
        }
        val path = pluginLoader.composeFullPath(pluginName)
        loader.prepareAsset(path, pluginName)
        return loader.pathOf(pluginName)
    }

    override fun providePluginAssetsPaths(): List<String> {
        return pluginLoader.providePluginAssetsPaths()
    }
}
