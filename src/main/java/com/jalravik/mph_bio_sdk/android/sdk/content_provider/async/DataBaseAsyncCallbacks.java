package com.jalravik.mph_bio_sdk.android.sdk.content_provider.async;

/**
 * Outcome of an asynchronous biometric store call.
 */
public interface DataBaseAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception e);
}
