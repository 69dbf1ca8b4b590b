package com.dramevik.common.capturesdk.core.engine

import android.content.Context
import com.dramevik.common.capturesdk.core.utils.FileExt
import com.dramevik.common.capturesdk.core.utils.toRTBuffer
import java.io.IOException
import morpho.urt.msc.models.RTBuffer

/**
 * Reads the engine's settings file from the app's assets; an app that ships none gives the engine
 * an empty buffer, and the engine keeps its defaults.
 */
class ConfigLoader(private val context: Context) {
    fun loadConfig(): RTBuffer = try {
        FileExt.loadAssetToByteArray(context, CONFIG_ASSET).toRTBuffer()
    } catch (e: IOException) {
        ByteArray(0).toRTBuffer()
    }

    companion object {
        const val CONFIG_ASSET = "feature_configuration/msc_config.json"
    }
}
