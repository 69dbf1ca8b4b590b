package com.dramevik.common.capturesdk.core.engine.provider

import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

/**
 * Loads the native libraries and obtains and initializes the MSC engine for one capture type.
 */
interface MSCEngineProvider {

    /**
     * Load native libraries responsible for calling across JNI
     */
    fun loadNativeLibraries()

    /**
     * Provide engine instance
     * @param loadLibraries Bool indicating whether native libraries should be loaded
     * @return instance of [MSCEngine]
     */
    fun provideEngine(loadLibraries: Boolean): MSCEngine

    /**
     * Initialize engine
     * @return status code of initialization
     */
    fun initEngine(
        kind: Int,
        app: Int,
        preset: Int,
        subPreset: Int,
        logCallback: (Int, String) -> Unit,
        logLevel: Int,
        plugins: Array<RTBuffer?>,
        config: RTBuffer
    ): Int

    /**
     * Both providers route through here, so MSCEngine.Init is always called the same way.
     */
    object MSCEngineInitializer {
        // Common initialization method
        fun initEngine(
            kind: Int,
            app: Int,
            preset: Int,
            subPreset: Int,
            logCallback: (Int, String) -> Unit,
            logLevel: Int,
            plugins: Array<RTBuffer?>,
            config: RTBuffer
        ): Int {
            // The engine gets a wrapper lambda that forwards each code and message to logCallback.
            // The status code from Init is returned unchanged.
            return MSCEngine.Init(
                kind, app, preset, subPreset,
                { code, message -> invokeLogCallback(logCallback, code, message) },
                logLevel,
                plugins, config
            )
        }

        // Forwards a log message from the engine to the given callback
        private fun invokeLogCallback(
            logCallback: (Int, String) -> Unit,
            code: Int,
            message: String
        ) {
            logCallback.invoke(code, message)
        }
    }
}
