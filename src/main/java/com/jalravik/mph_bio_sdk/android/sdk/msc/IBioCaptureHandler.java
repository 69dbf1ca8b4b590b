package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener;

/** A biometric (face or finger) capture handler. */
public interface IBioCaptureHandler extends ICaptureHandler {
    void setBioCaptureCR2DListener(BioCaptureCR2DListener listener);
}
