package com.jalravik.mph_bio_sdk.android.sdk.utils.image.async;

/**
 * Callbacks of an image task run off the main thread (AsyncCallbackTask): onPreExecute before it
 * starts, then onSuccess or onError on the main thread.
 */
public interface ImageUtilsAsyncCallbacks<T> {

    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception e);
}
