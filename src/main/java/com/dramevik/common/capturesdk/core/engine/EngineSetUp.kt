package com.dramevik.common.capturesdk.core.engine

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration
import morpho.urt.msc.models.RTBuffer

/** The only engine kind MSCEngine.Init accepts. */
private const val ENGINE_KIND = 3

/**
 * Starts the engine of this MSCEngine's provider with the configuration, the feature plug-ins and
 * the engine configuration buffer; the engine's status comes back (0 when it started).
 */
fun Engine.setUp(
    context: Context,
    configuration: EngineConfiguration,
    buffers: Array<RTBuffer>,
    log: (Int, String) -> Unit,
    config: RTBuffer,
): Int {
    val provider = (this as MSCEngine).provider
    provider.provideEngine(true)
    return provider.initEngine(
        ENGINE_KIND, configuration.app, configuration.preset, configuration.subpreset,
        log, configuration.logLevel, arrayOf(*buffers), config,
    )
}
