package com.jalravik.lkms.android.sdk.lkms_core.license.manager.async;

import android.os.AsyncTask;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 * Runs a licence helper's call in the background and reports its result or its LkmsException to
 * the callbacks.
 */
public abstract class BioSdkLicenceAsyncTask<T> extends AsyncTask<Void, Void, BioSdkLicenceAsyncTask.Result<T>> {

    protected final BioSdkLicenceAsyncCallbacks<T> callbacks;

    /**
     * At most one field is set; a non-null exception means failure.
     */
    public static class Result<T> {
        public LkmsException exception;
        public T value;
    }

    protected BioSdkLicenceAsyncTask(BioSdkLicenceAsyncCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    protected abstract T serviceCall() throws LkmsException;

    @Override
    protected Result<T> doInBackground(Void... params) {
        Result<T> result = new Result<>();
        try {
            result.value = serviceCall();
        } catch (LkmsException e) {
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
