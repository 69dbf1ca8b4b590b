package com.dramevik.fingercapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader

import morpho.urt.msc.models.RTBuffer

class PluginProvider(
    private val initBlockLoader: InitBlockLoader?,
    private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
    private val configurationPluginConverter: FeatureDataConverterImpl
) : ImageBufferSource {
    /**
     * Empty string when no init block loader is given.
     */
    override val name: String
        get() = initBlockLoader?.providePluginAssetPath().orEmpty()
    /**
     * Loads the plugins again on every read; nothing is cached.
     */
    override val buffers: Array<RTBuffer>
        get() =
            datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter)
}
