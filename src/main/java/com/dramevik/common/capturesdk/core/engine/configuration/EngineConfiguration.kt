package com.dramevik.common.capturesdk.core.engine.configuration

/**
 * The engine's init settings as engine codes: application type, preset, sub-preset and log level.
 */
data class EngineConfiguration(
    val appType: Int,
    val preset: Int,
    val subPreset: Int,
    val logLevel: Int
)
