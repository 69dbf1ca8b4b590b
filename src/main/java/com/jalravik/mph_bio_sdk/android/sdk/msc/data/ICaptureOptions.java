package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;

/** Options shared by every capture: camera, overlay, timeout in seconds and debug data. */
public interface ICaptureOptions {
    Camera getCamera();

    void setCamera(Camera camera);

    Overlay getOverlay();

    void setOverlay(Overlay overlay);

    long getCaptureTimeout();

    void setCaptureTimeout(long captureTimeout);

    DebugDataSettings getDebugSettings();

    void setDebugSettings(DebugDataSettings debugSettings);

    LogLevel getLogLevel();
}
