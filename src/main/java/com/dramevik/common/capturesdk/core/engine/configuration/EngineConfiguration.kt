package com.dramevik.common.capturesdk.core.engine.configuration

/** What the engine is started for: application, preset and sub-preset codes, and its log level. */
data class EngineConfiguration(val app: Int, val preset: Int, val subpreset: Int, val logLevel: Int)
