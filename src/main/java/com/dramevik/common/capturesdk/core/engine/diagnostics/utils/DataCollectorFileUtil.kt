/*
 * Works out where captured diagnostic data is written: a data directory under the external storage
 * root, a session directory inside it, and named files inside that session. Calls must go in that
 * order, because prepareDataDirectory sets dataDirectory for prepareSessionDirectory, which in
 * turn sets sessionDirectoryFile for every file method; skipping a step throws on the unset
 * lateinit field. The file methods only build File objects, apart from deleting old files. Face
 * analytics and image names carry counters that rise with each call until resetFileNumbers.
 */
package com.dramevik.common.capturesdk.core.engine.diagnostics.utils

import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.DataStoringType
import com.dramevik.common.capturesdk.core.utils.StoragePathProvider
import morpho.rt.rtv.FileContainer
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Component responsible for creating and managing all files used to save captured data.
 * Provides methods to prepare files for different types of data.
 */
internal class DataCollectorFileUtil(
    private val storagePathProvider: StoragePathProvider,
    private val storingType: DataStoringType,
    private val dataDirectoryPath: String,
    private val captureMode: String
) {

    private lateinit var dataDirectory: File
    private lateinit var sessionDirectoryFile: File

    private var faceAnalyticsFileNumber = FILE_NUMBER_DEFAULT
    private var imageFileNumber = FILE_NUMBER_DEFAULT


    fun prepareDataDirectory(): File {
        // The root and dataDirectoryPath are joined as they are, so any separator between them has
        // to come from one of the two strings.
        var dirPath = storagePathProvider.provideExternalStorageRootPath() + dataDirectoryPath
        if (!dirPath.endsWith("/")) {
            dirPath += "/"
        }
        val dir = File(dirPath)

        if (!dir.exists()) {
            dir.mkdirs()
        }

        this.dataDirectory = dir
        return dir
    }

    fun prepareSessionDirectory(): File {
        // LAST_SESSION_ONLY always maps to the same directory name, so every session writes into
        // one place; any other type gets a new timestamped name in day.month.year
        // hour:minute:second.millis form.
        val sessionDirectoryPath: String = when (storingType) {
            DataStoringType.LAST_SESSION_ONLY -> DataCollectorFileUtil.SINGLE_SESSION_NAME
            else -> makeSessionDirPath()
        }

        val sessionDirectory = File(dataDirectory, sessionDirectoryPath)
        // Does nothing if the directory already exists, so files from an earlier session stay in a
        // reused directory.
        sessionDirectory.mkdirs()

        this.sessionDirectoryFile = sessionDirectory
        return sessionDirectory
    }

    /**
     * The first call gives Face_Analytics_1.data and the next gives Face_Analytics_2.data, because
     * the counter rises after the File is built.
     */
    fun prepareFaceAnalyticsFile(): File {
        return File(
            sessionDirectoryFile,
            DataCollectorFileUtil.FACE_ANALYTICS_FILE_NAME +
                    "$faceAnalyticsFileNumber" + ".data"
        ).also {
            faceAnalyticsFileNumber++
        }
    }

    /**
     * With captureMode M, the first two calls give Image_M_1.jpg and Image_M_2.jpg.
     */
    fun prepareImageFile(): File {
        return File(
            sessionDirectoryFile,
            DataCollectorFileUtil.IMAGE_FILE_NAME + captureMode + "_" +
                    "$imageFileNumber" + ".jpg"
        ).also {
            imageFileNumber++
        }
    }

    fun prepareMSCLogsFile(): File {
        val fileName = DataCollectorFileUtil.MSC_LOGS_FILE_NAME + captureMode + ".txt"
        val file = File(sessionDirectoryFile, fileName)

        // An old log is removed only in the reused single-session directory; in a timestamped
        // directory a log with the same name is kept as it is.
        if (file.exists() && storingType == DataStoringType.LAST_SESSION_ONLY) {
            file.delete()
        }

        return file
    }

    fun prepareMatcherLogsFile(): File {
        val file = File(sessionDirectoryFile, DataCollectorFileUtil.MATCHER_LOGS_FILE_NAME + ".dat")

        if (file.exists() && storingType == DataStoringType.LAST_SESSION_ONLY) {
            file.delete()
        }

        return file
    }

    /**
     * There is no counter and no deletion here, so every call in one session points at the same
     * Metadata.data file.
     */
    fun prepareMetadataFile(): File {
        val fileName = DataCollectorFileUtil.METADATA_FILE_NAME + ".data"
        return File(sessionDirectoryFile, fileName)
    }

    /**
     * Creates a [FileContainer] pointing at the given file in the session directory
     * @param fileName
     * @return prepared [FileContainer]
     */
    fun createRTVContainer(fileName: String): FileContainer {

        // Unlike the log files, deletion here does not depend on storingType.
        val file = File(sessionDirectoryFile, fileName)

        //remove existing file with same name if exists
        if (file.exists()) {
            try {
                file.delete()
            } catch (e: Exception) {
                e.message
            }
        }

        // sessionDirectoryFile.path carries no trailing separator, so one is added before the file
        // name.
        val fullPath = "${sessionDirectoryFile.path}/$fileName"
        return FileContainer(fullPath, false, false)
    }

    /**
     * Only the counters go back to 1; the session directory stays as it is.
     */
    fun resetFileNumbers() {
        faceAnalyticsFileNumber = FILE_NUMBER_DEFAULT
        imageFileNumber = FILE_NUMBER_DEFAULT
    }

    private fun makeSessionDirPath(): String {
        // Uses the default locale and a 24-hour "HH", so morning and evening sessions get
        // different names.
        val dateFormat: DateFormat = SimpleDateFormat(SESSION_DIR_DATE_FORMAT)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return dateFormat.format(calendar.time)
    }

    private companion object {
        const val TAG = "DataCollector"

        const val FILE_NUMBER_DEFAULT = 1

        // Directory name for the case when the data collector settings specify that only data from
        // the last session should be remembered
        const val SINGLE_SESSION_NAME = "SingleSession/"
        const val SESSION_DIR_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss.SSS/"

        // Files names
        const val FACE_ANALYTICS_FILE_NAME = "Face_Analytics_"
        const val IMAGE_FILE_NAME = "Image_"
        const val METADATA_FILE_NAME = "Metadata"
        const val MSC_LOGS_FILE_NAME = "LowLevelLogs_"
        const val MATCHER_LOGS_FILE_NAME = "LowLevelLogs_matching"
    }
}
