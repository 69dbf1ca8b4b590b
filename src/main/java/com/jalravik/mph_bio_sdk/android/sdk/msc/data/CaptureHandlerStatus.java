package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** What a capture handler is doing: nothing, showing the preview, or capturing. */
public enum CaptureHandlerStatus {
    STOP, PREVIEW, CAPTURE
}
