package com.dramevik.common.capturesdk.core.utils

import android.content.Context
import java.io.File

/** Asset and app-file helpers of the capture SDK. */
object FileExt {
    fun loadAssetToByteArray(context: Context, path: String): ByteArray =
        context.assets.open(path).use { it.readBytes() }

    /** Path of a file in the app's internal files folder. */
    fun getAppFilePath(context: Context, name: String): String = File(context.filesDir, name).absolutePath

    /** Path of a file in the app's folder that is not backed up. */
    fun getNoBackupAppFilePath(context: Context, name: String): String = File(context.noBackupFilesDir, name).absolutePath

    /** Copies an asset to the app's internal files folder under outputFile. */
    fun copyAssetToInternalStorage(context: Context, path: String, outputFile: String) {
        context.assets.open(path).use { input ->
            File(context.filesDir, outputFile).outputStream().use { input.copyTo(it) }
        }
    }
}
