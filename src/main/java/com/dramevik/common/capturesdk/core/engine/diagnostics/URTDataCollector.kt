/*
 * Writes one capture session's debug data to files: startCollectingSession prepares the
 * directories and the log file, updateMSCLogs appends engine log lines, and the RTV start and stop
 * calls give the engine a native file container to record into and then close it. The log file and
 * the container are the state these calls share. finishCollectionSession closes any open container
 * and drops both, so the next recording prepares a new session.
 */
package com.dramevik.common.capturesdk.core.engine.diagnostics

import com.dramevik.common.capturesdk.core.engine.diagnostics.settings.DebugDataSettings
import com.dramevik.common.capturesdk.core.engine.diagnostics.utils.DataCollectorFileUtil
import com.dramevik.common.capturesdk.core.utils.StoragePathProvider
import morpho.rt.rtv.FileContainer
import morpho.urt.msc.mscengine.MSCEngine
import java.io.File

/** Engine parameter taking the RTV container to record into, and the record start/stop events. */
private const val RECORD_RTV_CONTAINER = 196869
private const val START_RECORD = 327937
private const val STOP_RECORD = 327938

/**
 * Writes a session's engine logs and RTV recording under the debug data directory of
 * [debugDataSettings], in files named after [targetName].
 */
class URTDataCollector(
    debugDataSettings: DebugDataSettings,
    private val targetName: String,
    pathProvider: StoragePathProvider,
) : URTCollector {
    private val files = DataCollectorFileUtil(
        pathProvider, debugDataSettings.storingType, debugDataSettings.dataDirectoryPath, targetName
    )
    private var logsFile: File? = null
    private var rtvContainer: FileContainer? = null

    override fun startCollectingSession() {
        files.prepareDataDirectory()
        files.prepareSessionDirectory()
        files.resetFileNumbers()
        logsFile = files.prepareMSCLogsFile()
    }

    override fun updateMSCLogs(message: String) {
        logsFile?.appendText(message + "\n")
    }

    override fun startRecordingRtvFile(engine: MSCEngine) {
        // A recording asked for before any session was started prepares the session first, so the
        // RTV file has its directory.
        if (logsFile == null) startCollectingSession()
        val container = files.createRTVContainer("$targetName.rtv")
        rtvContainer = container
        // The engine gets the container's native handle as a pointer parameter before the start
        // event is triggered.
        engine.SetPointerParameter(RECORD_RTV_CONTAINER, container.nativeHandle)
        engine.TriggerEvent(START_RECORD)
    }

    override fun stopRecordingRtv(engine: MSCEngine) {
        // The stop event reaches the engine before the container is closed and dropped.
        engine.TriggerEvent(STOP_RECORD)
        rtvContainer?.Close()
        rtvContainer = null
    }

    override fun finishCollectionSession() {
        rtvContainer?.Close()
        rtvContainer = null
        logsFile = null
    }
}
