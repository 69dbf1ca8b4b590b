/*
 * Follows the same flow as the biometric provider but without MorphoLite. It loads the native
 * libraries, closes any existing MSCEngine before returning it, and passes initialization to the
 * shared MSCEngineInitializer.
 */
package com.dramevik.common.capturesdk.core.engine.provider

import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

internal class DocumentMSCEngineProvider : MSCEngineProvider {

    override fun loadNativeLibraries() {
        // A missing cnnOrtProxy is ignored; if any of the other three fails to load,
        // UnsatisfiedLinkError is thrown.
        try {
            System.loadLibrary("cnnOrtProxy")
        } catch (e: UnsatisfiedLinkError) {
            // loading goes on without this library
        }
        System.loadLibrary("mscengine")
        System.loadLibrary("rtv")
        System.loadLibrary("MorphoImageConvert")
    }

    override fun provideEngine(loadLibraries: Boolean): MSCEngine {
        if (loadLibraries) {
            loadNativeLibraries()
        }

        if (MSCEngine.getInstance() != null) {
            MSCEngine.getInstance().Close()
        }

        return MSCEngine.getInstance()
    }

    override fun initEngine(
        kind: Int,
        app: Int,
        preset: Int,
        subPreset: Int,
        logCallback: (Int, String) -> Unit,
        logLevel: Int,
        plugins: Array<RTBuffer?>,
        config: RTBuffer
    ): Int {
        // Returns the status code of MSCEngine.Init unchanged.
        return MSCEngineProvider.MSCEngineInitializer.initEngine(
            kind,
            app,
            preset,
            subPreset,
            logCallback,
            logLevel,
            plugins,
            config
        )
    }
}
