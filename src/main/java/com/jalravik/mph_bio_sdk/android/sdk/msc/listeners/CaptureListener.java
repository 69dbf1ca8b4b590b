package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

/** Base of the capture listeners: told when a capture is over. */
public interface CaptureListener {
    void onCaptureFinish();
}
