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
        version1: Int,
        version2: Int,
        version3: Int,
        callbackInterval: Int,
        callback: (Int, String) -> Unit,
        typeOfResults: Int,
        buffers: Array<RTBuffer?>,
        options: RTBuffer
    ): Int

    /**
     * Both providers route through here, so MSCEngine.Init is always called the same way.
     */
    object MSCEngineInitializer {
        // Common initialization method
        fun initEngine2(
            version1: Int,
            version2: Int,
            version3: Int,
            callbackInterval: Int,
            logCallback: (Int, String) -> Unit,
            typeOfResults: Int,
            plugins: Array<RTBuffer?>,
            config: RTBuffer
        ): Int {
            // The engine gets a wrapper lambda that forwards each code and message to logCallback.
            // The status code from Init is returned unchanged.
            return MSCEngine.Init(
                version1, version2, version3, callbackInterval,
                { code, message -> invokeLogCallback(logCallback, code, message) },
                typeOfResults,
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
