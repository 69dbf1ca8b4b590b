package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo;

/** Feedback on a document capture in progress. */
public interface DocumentCaptureFeedbackListener {
    void onCaptureInfo(DocCaptureInfo info);
}
