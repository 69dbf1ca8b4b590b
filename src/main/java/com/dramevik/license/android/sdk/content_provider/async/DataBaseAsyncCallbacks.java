package com.dramevik.license.android.sdk.content_provider.async;

/**
 * What a licence-store call reports on the main thread.
 */
public interface DataBaseAsyncCallbacks<T> {

    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception e);

    void onCancelled();
}
