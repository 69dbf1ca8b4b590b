package com.jalravik.mph_bio_sdk.android.sdk.msc.async;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;

/**
 * Callbacks of an asynchronous handler creation: onPreExecute before the work starts, then either
 * onSuccess with the handler or onError with the engine's error.
 */
public interface MscAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(BioCaptureHandlerError error);
}
