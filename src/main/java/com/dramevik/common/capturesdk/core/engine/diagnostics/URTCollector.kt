package com.dramevik.common.capturesdk.core.engine.diagnostics

import morpho.urt.msc.mscengine.MSCEngine

/** Collects a capture session's debug data: the engine's logs and its RTV recording. */
interface URTCollector {
    fun startCollectingSession()
    fun updateMSCLogs(message: String)
    fun startRecordingRtvFile(engine: MSCEngine)
    fun stopRecordingRtv(engine: MSCEngine)
    fun finishCollectionSession()
}
