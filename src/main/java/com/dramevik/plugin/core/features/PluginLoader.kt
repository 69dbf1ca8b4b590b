package com.dramevik.plugin.core.features

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator

/** Loads the algorithm plug-ins of one capture variant. */
interface PluginLoader {
    fun loadPlugins(converter: FeatureDataConverter): Array<out Any>

    fun configurator(): FeatureConfigurator

    fun providePluginAssetsPaths(): List<String>
}
