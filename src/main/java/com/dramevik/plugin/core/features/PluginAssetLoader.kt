package com.dramevik.plugin.core.features

/** Reads the algorithm plug-in files shipped as assets. */
interface PluginAssetLoader {
    /** Names of the files in an asset folder. */
    fun listAvailablePlugins(pluginsDir: String): List<String>

    fun loadPluginAsset(path: String): ByteArray

    /** Path of a file copied out of the assets with prepareAsset. */
    fun pathOf(asset: String): String

    /** Copies the asset at path to the app's file outputFile. */
    fun prepareAsset(path: String, outputFile: String)
}
