/*
 * Reads selected plugin configuration files from the app's feature_configuration assets folder
 * into RTBuffer objects. listFeatureConfigFiles lists that folder. loadFeatureBuffers keeps only
 * names equal to one of four plugin names, reads each whole file into memory in 1 KB chunks, and
 * wraps the bytes together with their length.
 */
package com.dramevik.capture.document

import android.content.Context
import morpho.urt.msc.models.RTBuffer
import java.io.ByteArrayOutputStream

class FeatureConfigLoader(private val context: Context) {

    /**
     * Only exact name matches are loaded, and any other asset in the folder is skipped.
     */
    private val featureFiles =
        listOf(PluginFile.DOC.pluginName, PluginFile.BARCODE.pluginName, PluginFile.MRZ.pluginName, PluginFile.FACE_IDCARD.pluginName)

    /**
     * Throws when the asset manager returns null for the folder.
     */
    fun listFeatureConfigFiles():Array<String> =
        context.resources.assets.list("feature_configuration") ?: throw IllegalArgumentException("Can not load plugins for path: feature_configuration")

    fun loadFeatureBuffers(): Array<RTBuffer> =
        listFeatureConfigFiles()
            .filter{featureFiles.contains(it)}
            .map{"feature_configuration/$it"}
            .map{
                val inputStream = context.resources.assets.open(it)
                val buffer = ByteArray(1024)
                val outputBuffer = ByteArrayOutputStream()
                // The loop ends when available() reports 0 or read returns -1, and each chunk
                // writes only count bytes.
                while (inputStream.available() > 0 ) {
                    val count = inputStream.read(buffer)
                    if(count == -1)
                        break
                    else
                        outputBuffer.write(buffer, 0,count)
                }
                val byteArray = outputBuffer.toByteArray()
                inputStream.close()
                outputBuffer.close()
                byteArray
            }
            .map { RTBuffer(it, it.size)}
            .toTypedArray()
}
