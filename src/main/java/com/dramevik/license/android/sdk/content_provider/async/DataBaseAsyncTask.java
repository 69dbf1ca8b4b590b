package com.dramevik.license.android.sdk.content_provider.async;

import android.os.AsyncTask;

/**
 * Runs one licence-store call on a background thread and reports its result or its exception to
 * the callbacks.
 */
public abstract class DataBaseAsyncTask<T> extends AsyncTask<Void, Void, DataBaseAsyncTask.Result<T>> {

    protected final DataBaseAsyncCallbacks<T> callbacks;

    /**
     * At most one field is set; a non-null exception means failure.
     */
    public static class Result<T> {
        public Exception exception;
        public T value;
    }

    protected DataBaseAsyncTask(DataBaseAsyncCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    protected abstract T serviceCall() throws Exception;

    @Override
    protected Result<T> doInBackground(Void... params) {
        Result<T> result = new Result<>();
        try {
            result.value = serviceCall();
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        callbacks.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        callbacks.onCancelled();
    }

    @Override
    protected void onPostExecute(Result<T> result) {
        if (result.exception != null) {
            callbacks.onError(result.exception);
        } else {
            callbacks.onSuccess(result.value);
        }
    }
}
