package com.jalravik.mph_bio_sdk.android.sdk.msc.error;

/**
 * Camera preview is not available
 */
public final class CameraNotAvailableError extends PreviewError {
    /**
     * Single shared instance; the private constructor allows no other.
     */
    public static final CameraNotAvailableError INSTANCE = new CameraNotAvailableError();
    private CameraNotAvailableError() {
        super("Camera preview is not available", null);
    }
}
