/*
 * Base for fluent capture builders: each setter writes into the subclass's options object, or into
 * preview, and returns self so that calls chain on the concrete builder type T. camera, overlay
 * and timeout are views over options rather than stored copies, so options must exist before any
 * setter runs.
 */
package com.dramevik.smartsdk.wrapper.builder

import com.dramevik.smartsdk.wrapper.CaptureProcess
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import morpho.urt.msc.mscengine.MorphoSurfaceView

abstract class CaptureProcessBuilder<T, R> : CaptureProcess.Builder<T, R> {
    /**
     * Subclasses return themselves here; every setter hands it back so that chaining keeps the
     * concrete type.
     */
    protected abstract val self: T
    protected abstract val options: ICaptureOptions
    /**
     * Only the preview is held by the builder itself, and it stays null until preview is called.
     */
    protected var preview: MorphoSurfaceView? = null

    /**
     * Read-only view of options.debugSettings, read fresh on every access.
     */
    private val debugDataSettings: DebugDataSettings
        get() = options.debugSettings

    protected var camera: Camera
        get() = options.camera
        set(value) {
            options.camera = value
        }

    protected var overlay: Overlay
        get() = options.overlay
        set(value) {
            options.overlay = value
        }

    /**
     * Passes straight through to options.captureTimeout, so its unit is whatever that field uses.
     */
    protected var timeout: Long
        get() = options.captureTimeout
        set(value) {
            options.captureTimeout = value
        }

    override fun setDebugDataSettings(debugDataSettings: DebugDataSettings): T {
        setDebugDataSettingsOption(debugDataSettings)
        return self
    }

    private fun setDebugDataSettingsOption(settings: DebugDataSettings) {
        options.setDebugSettings(settings)
    }

    override fun camera(camera: Camera): T {
        this.camera = camera
        return self
    }

    override fun overlay(overlay: Overlay): T {
        this.overlay = overlay
        return self
    }

    override fun preview(preview: MorphoSurfaceView): T {
        this.preview = preview
        return self
    }

    override fun timeout(timeout: Long): T {
        this.timeout = timeout
        return self
    }
}
