package com.dramevik.smartsdk.capture;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError;

/** Told whether a capture preview started, or why it could not. */
public interface PreviewStatusListener {
    void onStarted();

    void onError(PreviewError error);
}
