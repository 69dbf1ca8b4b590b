/*
 * Serves plugin files from the app's bundled assets through FileExt helpers: it lists a directory,
 * reads an asset into bytes, resolves an app file path and copies an asset into internal storage.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.common.capturesdk.core.utils.FileExt
import com.dramevik.plugin.core.features.PluginAssetLoader

internal class PluginAssetLoaderImpl(private val context: Context) : PluginAssetLoader {

    override fun listAvailablePlugins(pluginsDir: String): List<String> {
        // A null listing becomes an empty list rather than an error.
        return context.resources.assets.list(pluginsDir)?.toList().orEmpty()
    }

    override fun loadPluginAsset(path: String): ByteArray {
        return FileExt.loadAssetToByteArray(context, path)
    }

    override fun pathOf(asset: String): String {
        return FileExt.getAppFilePath(context, asset)
    }

    override fun prepareAsset(path: String, outputFile: String) {
        FileExt.copyAssetToInternalStorage(context, path, outputFile)
    }
}
