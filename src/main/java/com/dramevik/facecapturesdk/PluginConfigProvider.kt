/*
 * Exposes plugin configuration as a FrameSource, re-reading the loaders on every property access
 * instead of caching. The name is the init block's asset path, or an empty string when there is no
 * init block loader. The state follows the face configuration's artefactsEnabled flag. Buffers
 * come from loading plugins through the converter and casting the result to an RTBuffer array.
 */
package com.dramevik.facecapturesdk

import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import morpho.urt.msc.models.RTBuffer

internal class PluginConfigProvider(
    private val initBlockLoader: InitBlockLoader?,
    private val datFileConfigurationPluginLoader: ConfigurationPluginLoader,
    private val configurationPluginConverter: RTBufferFeatureConverter
) : FrameSource {
    override val name: String
        get() = initBlockLoader?.providePluginAssetPath() ?: ""
    override val state: ToggleState
        get() = if (datFileConfigurationPluginLoader.configurator().faceConfiguration().artefactsEnabled) ToggleState.ON else ToggleState.OFF
    @Suppress("UNCHECKED_CAST")
    override val buffers: Array<RTBuffer>
        get() = datFileConfigurationPluginLoader.loadPlugins(configurationPluginConverter) as Array<RTBuffer>
}
