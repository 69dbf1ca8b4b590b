/*
 * Implements the plugin asset interface on top of Android app assets. It lists and reads bundled
 * assets, resolves app file paths and copies assets to internal storage, delegating each step to
 * FileExt.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.utils.FileExt
import com.dramevik.plugin.core.features.PluginAssetLoader

class AndroidPluginAssetLoader(private val context: Context) : PluginAssetLoader {
    override fun listAvailablePlugins(pluginsDir: String): List<String> {
        // A null listing becomes an empty list, so callers never receive null.
        return context.resources.assets.list(pluginsDir)?.asList() ?: emptyList()
    }

    override fun loadPluginAsset(path: String): ByteArray = FileExt.loadAssetToByteArray(context, path)
    override fun pathOf(asset: String): String {
        return FileExt.getAppFilePath(context, asset)
    }

    override fun prepareAsset(path: String, outputFile: String) {
        FileExt.copyAssetToInternalStorage(context, path, outputFile)
    }
}
