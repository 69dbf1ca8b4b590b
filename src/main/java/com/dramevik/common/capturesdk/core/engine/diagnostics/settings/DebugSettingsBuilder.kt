package com.dramevik.common.capturesdk.core.engine.diagnostics.settings

/**
 * A builder for DebugDataSettings class, that allows to change the options of the debugging task.
 */
class DebugSettingsBuilder {

    /**
     * These defaults repeat the DebugDataSettings defaults, so build() with no setter calls equals
     * DebugDataSettings(). Change both places together.
     */
    private var logLevel: LogLevel = LogLevel.DISABLE
    private var storingType: DataStoringType = DataStoringType.LAST_SESSION_ONLY
    /**
     * The base path keeps its trailing slash, while the folder defaults below have none.
     */
    private var dataDirectoryPath: String = "SmartSDK_debug_data/"
    private var recordRtv: DebugOption = DebugOption.DISABLED
    private var recordAlgoRtv: DebugOption = DebugOption.DISABLED
    private var saveCapturedImages: DebugOption = DebugOption.DISABLED
    private var dumpMetadata: DebugOption = DebugOption.DISABLED
    private var dumpMetadataFolder: String = "SmartSDK_debug_metadata"
    private var dumpFile: DebugOption = DebugOption.DISABLED
    private var dumpFileFolder: String = "SmartSDK_debug_files"

    /**
     * Each call returns a new settings object. Its fields are enums and strings, so setter calls
     * made afterwards do not change settings that were already built.
     */
    fun build(): DebugDataSettings {
        // Arguments are passed by position, so this order must match the DebugDataSettings
        // constructor. Six of them are DebugOption and three are String, so a swap still compiles
        // and silently moves a setting; dumpMetadata fills dumpMetadataEnable and dumpFile fills
        // dumpFileEnable.
        return DebugDataSettings(
            logLevel, storingType, dataDirectoryPath, recordRtv, recordAlgoRtv,
            saveCapturedImages, dumpMetadata, dumpMetadataFolder, dumpFile, dumpFileFolder
        )
    }

    /**
     * Set the path [dataDirectoryPath] to the folder on the disk where debug-related data will be stored.
     *
     * @param dataDirectoryPath The base folder path of the storage directory.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun dataDirectoryPath(dataDirectoryPath: String): DebugSettingsBuilder {
        // The path is stored as given, with no check for empty or absolute values.
        this.dataDirectoryPath = dataDirectoryPath
        return this
    }

    /**
     * Set the option [dumpFile] of running the "Dump result files" feature.
     *
     * @param dumpFile Option of the "Dump result files" feature.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun dumpFile(dumpFile: DebugOption): DebugSettingsBuilder {
        this.dumpFile = dumpFile
        return this
    }

    /**
     * Set the path to the folder where dumping of result files will be performed.
     *
     * @param folder The subdirectory inside the base debug data directory.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun dumpFileFolder(folder: String): DebugSettingsBuilder {
        // The folder name is stored unchanged. Nothing here checks that it stays inside the base
        // directory.
        dumpFileFolder = folder
        return this
    }

    /**
     * Set the option [dumpMetadata] of running the "Dump meta data files" feature.
     *
     * @param dumpMetadata Option of the "Dump meta data files" feature.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun dumpMetadata(dumpMetadata: DebugOption): DebugSettingsBuilder {
        this.dumpMetadata = dumpMetadata
        return this
    }

    /**
     * Set the path to the folder where dumping of meta data files will be performed.
     *
     * @param folder The subdirectory inside the base debug data directory.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun dumpMetadataFolder(folder: String): DebugSettingsBuilder {
        // The folder name is stored unchanged, as in dumpFileFolder.
        dumpMetadataFolder = folder
        return this
    }

    /**
     * Set the level of debugging variable [logLevel].
     *
     * @param logLevel Available log levels.
     *
     * For more information about logging levels, see [LogLevel].
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun logLevel(logLevel: LogLevel): DebugSettingsBuilder {
        this.logLevel = logLevel
        return this
    }

    /**
     * Set the option [recordAlgoRtv] of running the "Record Algo RTV" feature.
     *
     * @param recordAlgoRtv Option of the "Record Algo RTV" feature.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun recordAlgoRtv(recordAlgoRtv: DebugOption): DebugSettingsBuilder {
        this.recordAlgoRtv = recordAlgoRtv
        return this
    }

    /**
     * Set the option [recordRtv] of running the "Record RTV" feature.
     *
     * @param recordRtv Option of the "Record RTV" feature.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun recordRtv(recordRtv: DebugOption): DebugSettingsBuilder {
        this.recordRtv = recordRtv
        return this
    }

    /**
     * Set the option [saveCapturedImages] of running the "Save Captured Images" feature.
     *
     * @param saveCapturedImages Option of the "Save Captured Images" feature.
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun saveCapturedImages(saveCapturedImages: DebugOption): DebugSettingsBuilder {
        this.saveCapturedImages = saveCapturedImages
        return this
    }

    /**
     * Set the option [storingType] that defines how the java heap and logcat data are saved.
     *
     * @param storingType Defines how the java heap and logcat data are saved.
     *
     * For more information about data storing types, see [DataStoringType].
     *
     * @return The same instance as current [DebugSettingsBuilder] to allow call chaining.
     */
    fun storingType(storingType: DataStoringType): DebugSettingsBuilder {
        this.storingType = storingType
        return this
    }
}
