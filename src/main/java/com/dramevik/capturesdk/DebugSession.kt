/*
 * Holds one debug-data session. Construction creates the storage directory. startSession then
 * checks the settings and, if any logging or recording is wanted, builds a per-session directory
 * with log and matching files and turns recording on. runIfRecording and saveCapturedImages run
 * work only once that flag is set, and images are saved on an IO coroutine scope. The two RTV
 * container fields are assigned later by the opener callables.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DataStoringType
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import morpho.rt.rtv.Container

class DebugSession(
    val settings: DebugDataSettings,
    val captureMode: String,
    storagePathProvider: SdkMarker
) : SdkMarkerExtra {
    val scope = CoroutineScope(Dispatchers.IO)
    val storage = SessionStorage(
        storagePathProvider,
        settings.storingType,
        settings.dataDirectoryPath,
        captureMode
    )

    var recording: Boolean = false
    var logFile: File? = null
    var matchingFile: File? = null
    /**
     * lateinit: reading either container before its opener has run throws
     * UninitializedPropertyAccessException, for example in a closer.
     */
    lateinit var rtvRecordFile: Container
    lateinit var rtvAlgoRecordFile: Container

    /**
     * Secondary constructor that uses an empty capture mode, which then appears in the log and RTV
     * file names.
     */
    constructor(
        settings: DebugDataSettings,
        storagePathProvider: SdkMarker,
    ) : this(
        settings,
        "",
        storagePathProvider
    )

    /**
     * Runs at construction, so the storage directory exists even if startSession never enables
     * anything.
     */
    init {
        storage.createDirectory()
    }

    fun startSession() {
        val isFaceRecordingEnabled = (settings.saveCapturedImages == DebugOption.ENABLED
                || settings.recordRtv == DebugOption.ENABLED
                || settings.recordAlgoRtv == DebugOption.ENABLED)
        val isFingerRecordingEnabled = (settings.saveCapturedImages == DebugOption.ENABLED)
        // Example: with logLevel DISABLE and every save or record option off, nothing below runs
        // and recording stays false, so runIfRecording later skips all work.
        val isStartNeeded = settings.logLevel != LogLevel.DISABLE
                || isFaceRecordingEnabled || isFingerRecordingEnabled
        if (isStartNeeded) {
            storage.sessionNumber = 1
            storage.fileNumber = 1

            // LAST_SESSION_ONLY reuses one fixed folder. Every other storing type gets a new
            // folder named from the current time, down to milliseconds. The pattern ends with a
            // slash and uses the default locale.
            val newSessionDirectory = when (storage.storingType) {
                DataStoringType.LAST_SESSION_ONLY -> "SingleSession/"
                else -> {
                    val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS/")
                    val cl = Calendar.getInstance()
                    cl.timeInMillis = System.currentTimeMillis()
                    sdf.format(cl.time)
                }
            }
            val workingDirectory = File(storage.directory, newSessionDirectory).also {
                it.mkdirs()
            }
            storage.sessionDirectoryFile = workingDirectory

            logFile = File(
                storage.sessionDirectoryFile,
                "LowLevelLogs_" + storage.captureMode + ".txt"
            ).also {
                // Only the single-session folder can still hold a file from an earlier run, so it
                // is deleted there. The File object is only a path and creates nothing.
                if (it.exists() && storage.storingType == DataStoringType.LAST_SESSION_ONLY)
                    it.delete()
            }

            matchingFile = File(storage.sessionDirectoryFile, "LowLevelLogs_matching.dat").also {
                if (it.exists() && storage.storingType == DataStoringType.LAST_SESSION_ONLY)
                    it.delete()
            }

            // Set only when startSession found something to do; all gated work depends on this
            // flag.
            recording = true
        }
    }

    /**
     * Both the session-wide recording flag and the caller's per-feature flag must be true;
     * otherwise the block is skipped silently.
     */
    fun runIfRecording(shouldRun: Boolean, run: () -> Unit) {
        if (!recording) return;
        if (shouldRun) {
            run()
        }
    }

    fun saveCapturedImages(vararg images: IImage) {
        runIfRecording(settings.saveCapturedImages == DebugOption.ENABLED) {
            val imageList: List<IImage> = images.asList()
            // The launch returns at once, so images are written after saveCapturedImages has
            // already returned.
            scope.launch { saveImages(imageList, this@DebugSession) }
        }
    }

}
