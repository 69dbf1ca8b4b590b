/*
 * Exposes finger plugins as an image buffer source. The name is the init-block asset path, or
 * empty when there is no init-block loader. The buffers are the loaded plugins that are RTBuffer
 * instances; any other kind is dropped.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader

import morpho.urt.msc.models.RTBuffer

internal class PluginProvider(
    private val initBlockLoader: InitBlockLoader?,
    private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
    private val configurationPluginConverter: FeatureDataConverterImpl
) : ImageBufferSource {
    override fun getName(): String =
        initBlockLoader?.providePluginAssetPath().orEmpty()
    override fun getBuffers(): Array<RTBuffer> =
        datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter)
            .filterIsInstance<RTBuffer>().toTypedArray()
}
