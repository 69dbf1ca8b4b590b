/*
 * Runs a matcher computation on an AsyncTask worker thread and reports its outcome to
 * BioMatcherAsyncCallbacks. onPreExecute forwards the start notice. doInBackground wraps either
 * the value of compute or the Exception it threw in a ResultHolder. onPostExecute turns that
 * holder into exactly one onSuccess or onError call.
 */
package com.dramevik.capturesdk;

import android.os.AsyncTask;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;

public abstract class MatcherAsyncTask<ResultType> extends AsyncTask<Void, Void, MatcherAsyncTask.ResultHolder<ResultType>> {
    public final BioMatcherAsyncCallbacks<ResultType> callbacks;

    public MatcherAsyncTask(final BioMatcherAsyncCallbacks<ResultType> callback) {
        this.callbacks = callback;
    }

    @Override
    public final void onPreExecute() {
        callbacks.onPreExecute();
    }

    @Override
    public final MatcherAsyncTask.ResultHolder<ResultType> doInBackground(final Void... params) {
        ResultHolder<ResultType> result = new ResultHolder<>();
        try {
            result.value = this.compute();
        } catch (Exception exception) {
            result.exception = exception;
        }
        return result;
    }

    public abstract ResultType compute();

    @Override
    public final void onCancelled() {

    }

    @Override
    public final void onPostExecute(final ResultHolder<ResultType> resultHolder) {
        BioMatcherAsyncCallbacks<ResultType> callback = this.callbacks;
        if (resultHolder == null) {
            throw (new IllegalArgumentException("Result may not be null"));
        }
        Exception exception = resultHolder.exception;
        if (exception != null) {
            callback.onError(exception);
        } else {
            callback.onSuccess(resultHolder.value);
        }
    }

    public static final class ResultHolder<T> {
        public T value;
        public Exception exception;
    }
}
