/*
 * Loads the native libraries the biometric engine needs and hands out the MSCEngine singleton,
 * closing an existing instance first. Initialization goes through
 * MSCEngineProvider.MSCEngineInitializer, which the document provider shares.
 */
package com.dramevik.common.capturesdk.core.engine.provider

import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

internal class BiometryMSCEngineProvider : MSCEngineProvider {

    override fun loadNativeLibraries() {
        // cnnOrtProxy is optional: a missing library is ignored, while a failure on any of the
        // four libraries below throws.
        try {
            System.loadLibrary("cnnOrtProxy")
        } catch (e: UnsatisfiedLinkError) {
            // loading goes on without this library
        }

        System.loadLibrary("mscengine")
        System.loadLibrary("MorphoLite")
        System.loadLibrary("rtv")
        System.loadLibrary("MorphoImageConvert")
    }

    override fun provideEngine(loadLibraries: Boolean): MSCEngine {
        if (loadLibraries) {
            loadNativeLibraries()
        }

        // Close runs on an instance that already exists, before getInstance is returned again.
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
