/*
 * Creates a DocumentCaptureHandler from document capture options, so callers decide how handlers
 * are built.
 */
package com.dramevik.smartsdk.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;

public interface CaptureHandlerFactory {
    DocumentCaptureHandler createDocumentCaptureHandler(IDocumentCaptureOptions options);
}
