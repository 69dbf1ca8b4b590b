package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel

/**
 * Builder is used to create DebugDataSettings object.
 * All available parameters: [DebugDataSettings]
 */
class DebugSettingsBuilder {
    /**
     * These defaults repeat those in DebugDataSettings; keep both in step, or build() with no
     * setter calls stops matching DebugDataSettings().
     */
    private var logLevel = LogLevel.DISABLE
    private var storingType = DataStoringType.LAST_SESSION_ONLY
    /**
     * The data directory default keeps a trailing slash while the two dump folder defaults have
     * none; setters store values unchanged.
     */
    private var dataDirectoryPath = "SmartSDK_debug_data/"
    private var recordRtv = DebugOption.DISABLED
    private var recordAlgoRtv = DebugOption.DISABLED
    private var saveCapturedImages = DebugOption.DISABLED
    private var dumpMetadata = DebugOption.DISABLED
    private var dumpMetadataFolder = "SmartSDK_debug_metadata"
    private var dumpFile = DebugOption.DISABLED
    private var dumpFileFolder = "SmartSDK_debug_files"

    /**
     * Sets logger level
     */
    fun logLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }

    /**
     * Sets system storing policy [DataStoringType]
     */
    fun storingType(storingType: DataStoringType) = apply { this.storingType = storingType }

    /**
     * Sets directory to store debug data
     */
    fun dataDirectoryPath(dataDirectoryPath: String) = apply { this.dataDirectoryPath = dataDirectoryPath }

    /**
     * Enables/disables RTV recording
     */
    fun recordRtv(recordRtv: DebugOption) = apply { this.recordRtv = recordRtv }

    /**
     * Enables/disables algo RTV recording
     */
    fun recordAlgoRtv(recordAlgoRtv: DebugOption) = apply { this.recordAlgoRtv = recordAlgoRtv }

    /**
     * Enables/Disables store all captured images in storage.
     */
    fun saveCapturedImages(saveCapturedImages: DebugOption) = apply { this.saveCapturedImages = saveCapturedImages }

    /**
     * Enables/disables metadata dumping
     */
    fun dumpMetadata(dumpMetadata: DebugOption) = apply { this.dumpMetadata = dumpMetadata }

    /**
     * Path to metadata storing directory
     */
    fun dumpMetadataFolder(folder: String) = apply { dumpMetadataFolder = folder }

    /**
     * Enables/disables file dumping
     */
    fun dumpFile(dumpFile: DebugOption) = apply { this.dumpFile = dumpFile }

    /**
     * Path to dumped files storing directory
     */
    fun dumpFileFolder(folder: String) = apply { dumpFileFolder = folder }

    /**
     * @return DebugDataSettings object
     * @see DebugDataSettings
     */
    fun build(): DebugDataSettings {
        // The builder's dumpMetadata and dumpFile map to dumpMetadataEnable and dumpFileEnable.
        // Each call makes a new object, so the builder can be reused and later setter calls never
        // change settings already built.
        return DebugDataSettings(
            logLevel = logLevel,
            storingType = storingType,
            dataDirectoryPath = dataDirectoryPath,
            recordRtv = recordRtv,
            recordAlgoRtv = recordAlgoRtv,
            saveCapturedImages = saveCapturedImages,
            dumpMetadataEnable = dumpMetadata,
            dumpMetadataFolder = dumpMetadataFolder,
            dumpFileEnable = dumpFile,
            dumpFileFolder = dumpFileFolder
        )
    }
}
