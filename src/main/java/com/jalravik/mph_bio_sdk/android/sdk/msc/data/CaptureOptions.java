/*
 * Base class for the capture options, holding the camera, overlay, timeout and debug settings.
 * Subclasses either start from the field defaults or copy these four values from any
 * ICaptureOptions. getLogLevel reads through debugSettings, so that field must stay non-null. The
 * field default and setDebugSettings both keep it non-null.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;

/**
 * Base of the capture options: the rear camera without overlay, a 120 s timeout and no debug data
 * unless set. The log level is the one of the debug settings.
 */
public abstract class CaptureOptions implements ICaptureOptions {
    private Camera camera = Camera.REAR;
    private Overlay overlay = Overlay.OFF;
    /**
     * Stored as given by setCaptureTimeout, so zero or negative values are kept unchanged.
     */
    private long captureTimeout = 120;
    private DebugDataSettings debugSettings = new DebugDataSettings();

    protected CaptureOptions() {
    }

    /**
     * Unlike setDebugSettings, this assigns the source's debug settings as returned, without
     * replacing null.
     */
    protected CaptureOptions(ICaptureOptions options) {
        camera = options.getCamera();
        overlay = options.getOverlay();
        captureTimeout = options.getCaptureTimeout();
        debugSettings = options.getDebugSettings();
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public Overlay getOverlay() {
        return overlay;
    }

    @Override
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public long getCaptureTimeout() {
        return captureTimeout;
    }

    @Override
    public void setCaptureTimeout(long captureTimeout) {
        this.captureTimeout = captureTimeout;
    }

    @Override
    public DebugDataSettings getDebugSettings() {
        return debugSettings;
    }

    @Override
    public void setDebugSettings(DebugDataSettings debugSettings) {
        // Replaces null with new default settings, so getLogLevel has an object to read after this
        // setter.
        this.debugSettings = debugSettings == null ? new DebugDataSettings() : debugSettings;
    }

    @Override
    public LogLevel getLogLevel() {
        // Delegates to the debug settings, so a change made there shows up here.
        return debugSettings.getLogLevel();
    }
}
