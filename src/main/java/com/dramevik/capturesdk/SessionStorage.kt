package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DataStoringType
import java.io.File
import morpho.rt.rtv.FileContainer

class SessionStorage(private val storagePathProvider: SdkMarker,
                     val storingType: DataStoringType,
                     private val dataDirectoryPath: String,
                     val captureMode: String) {

    /**
     * Directory where the files of the current session are stored.
     */
    lateinit var sessionDirectoryFile: File

    /**
     * Base directory for data storing.
     */
    var directory: File? = null

    /**
     * Number of the current session, starting at 1.
     */
    var sessionNumber = 1

    /**
     * File counter, starting at 1.
     */
    var fileNumber = 1

    /**
     * Creates the base data directory if it doesn't exist yet.
     */
    fun createDirectory(): File {
        var dataSourceDirPath: String
        // The cast throws if the provider is not an ExternalFilesPathProvider. The two paths are
        // joined without a separator.
        dataSourceDirPath = (storagePathProvider as ExternalFilesPathProvider).getExternalFilesDirPath() + dataDirectoryPath
        // Ensures a trailing slash, e.g. ".../data" becomes ".../data/".
        dataSourceDirPath = if(!dataSourceDirPath.endsWith("/")) {
            "$dataSourceDirPath/"
        } else {
            dataSourceDirPath
        }
        val dataDir = File(dataSourceDirPath)
        if(!dataDir.exists()) {
            dataDir.mkdirs()
        }
        directory = dataDir
        return dataDir
    }

    /**
     * Creates new container for session data.
     * File will have name 'fileName' and will be stored in 'sessionDirectoryFile',
     * an existing file of that name is deleted first.
     */
    fun createFileContainer(fileName: String): FileContainer {
        // sessionDirectoryFile must be assigned before this call, or the lateinit access throws.
        val f = File(sessionDirectoryFile, fileName)
        if(f.exists()) {
            // A failed or throwing delete does not stop the container from being created.
            try {
                f.delete()
            } catch (ex: Exception) {
               ex.message
            }
        }
        // The path uses the same directory and name as f, joined with "/".
        return FileContainer("${sessionDirectoryFile.path}/$fileName", false, false)
    }
}
