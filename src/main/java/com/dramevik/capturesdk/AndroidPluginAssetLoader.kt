/*
 * Android implementation of PluginAssetLoader that serves plugin files from the app's bundled
 * assets. It lists them, reads them into memory, resolves app file paths and copies them to
 * internal storage, using the Context given at construction.
 */
package com.dramevik.capturesdk

import android.content.Context

import com.dramevik.common.capturesdk.core.utils.FileExt
import com.dramevik.plugin.core.features.PluginAssetLoader

internal class AndroidPluginAssetLoader(private val context: Context) : PluginAssetLoader {
    override fun listAvailablePlugins(pluginsDir: String): List<String> {
        // A null listing becomes an empty list, so callers never receive null.
        return this.context.resources.assets.list(pluginsDir)?.toList() ?: emptyList()
    }

    override fun loadPluginAsset(path: String): ByteArray {
        return FileExt.loadAssetToByteArray(this.context, path)
    }

    override fun pathOf(asset: String): String {
        return FileExt.getAppFilePath(this.context, asset)
    }

    override fun prepareAsset(path: String, outputFile: String) {
        FileExt.copyAssetToInternalStorage(this.context, path, outputFile)
    }
}
