package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.dramevik.smartsdk.capture.msc.data.face.OvalOverlay;

/** Told the course of a passive-video face capture: its preparation, the oval to show and the progress (0 to 1). */
public interface FaceVideoPassiveListener {
    void onPreparationStarted();

    void onPreparationFinished();

    void overlayUpdated(OvalOverlay overlay);

    void progressUpdated(float progress);
}
