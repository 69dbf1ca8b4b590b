/*
 * Runs a subclass's computeResult on an Android AsyncTask worker thread and reports the outcome
 * through an ImageUtilsAsyncCallbacks instance. onPreExecute is forwarded first, then the result
 * crosses to the UI thread inside a TaskResult, which leads to either onError with the caught
 * exception or onSuccess with the computed value.
 */
package com.dramevik.capturesdk;

import android.os.AsyncTask;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks;

public abstract class AsyncCallbackTask<ResultType>
        extends AsyncTask<Void, AsyncCallbackTask.TaskResult<ResultType>, AsyncCallbackTask.TaskResult<ResultType>> {

    public final ImageUtilsAsyncCallbacks<ResultType> callbacks;

    public AsyncCallbackTask(ImageUtilsAsyncCallbacks<ResultType> callback) {
        super();
        this.callbacks = callback;
    }

    @Override
    public final void onPreExecute() {
        callbacks.onPreExecute();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final TaskResult<ResultType> doInBackground(Void... unused) {
        TaskResult<ResultType> result = new TaskResult<>();

        try {
            // Any Exception from computeResult, not just MSCException, is stored in the result
            // instead of propagating, so a failure reaches onError rather than ending the worker
            // thread.
            result.value = computeResult();
        } catch (Exception e) {
            result.error = e;
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onPostExecute(TaskResult<ResultType> result) {
        // return exception or value
        if (result == null) {
            // this should never happen
            throw new IllegalArgumentException("Result may not be null");
        }

        // The error takes priority, so onSuccess is never called once an exception was captured.
        if (result.error != null) {
            callbacks.onError(result.error);
        } else {
            callbacks.onSuccess(result.value);
        }
    }

    /**
     * When the task is cancelled, the callbacks receive neither onSuccess nor onError.
     */
    @Override
    public final void onCancelled() {
        // do nothing
    }

    public abstract ResultType computeResult() throws MSCException;

    /**
     * doInBackground sets value on success or error on failure; a computeResult that returns null
     * without throwing is reported as success with null.
     */
    public static final class TaskResult<T> {

        public T value;

        public Exception error;

    }
}
