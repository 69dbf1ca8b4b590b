package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.MorphoDocumentRegion;

import java.util.List;

/** Regions where the document was seen since the last call. */
public interface DocumentCaptureTrackingListener {
    void onTracking(List<MorphoDocumentRegion> regions);
}
