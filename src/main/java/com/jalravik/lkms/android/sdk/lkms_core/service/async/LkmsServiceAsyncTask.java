/*
 * Turns one synchronous SDK call into callbacks. doInBackground runs serviceCall on a worker
 * thread and stores either its value or a thrown LkmsException in an AsyncTaskResult.
 * onPostExecute then routes that result on the UI thread, while onPreExecute and onCancelled
 * forward straight to the same callbacks.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service.async;

import android.os.AsyncTask;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 *	Base class used by services to make SDK function calls asynchronous.
 */
public abstract class LkmsServiceAsyncTask<ResultType> extends AsyncTask<Void, Void, LkmsServiceAsyncTask.AsyncTaskResult<ResultType>>
{
	protected abstract ResultType serviceCall()
			throws LkmsException;

	protected final LkmsCallbacks<ResultType> uiActions;

	/**
	 * A null exception means success; result can still be null, for example for Void tasks.
	 */
	public static class AsyncTaskResult<T> {
		public LkmsException exception;
		public T result;
	}

	@Override
	protected AsyncTaskResult<ResultType> doInBackground(Void... params) {
		AsyncTaskResult<ResultType> asyncTaskResult = new AsyncTaskResult<ResultType>();

		// Only LkmsException is captured; any other exception from serviceCall is never turned
		// into an onError call.
		try {
			asyncTaskResult.result =  serviceCall();
		} catch (LkmsException e) {
			asyncTaskResult.exception = e;
		}

		return asyncTaskResult;
	}

	protected LkmsServiceAsyncTask(LkmsCallbacks<ResultType> uiActions)
	{
		this.uiActions = uiActions;
	}

	@Override
	protected void onCancelled()
	{
		uiActions.onCancelled();
	}

	@Override
	protected void onPreExecute()
	{
		uiActions.onPreExecute();
	}

	@Override
	protected void onPostExecute(AsyncTaskResult<ResultType> result)
	{
		if(result == null){
			throw new IllegalArgumentException("Result may not be null");
		}

		// When an exception is present, it takes precedence and onSuccess is not called.
		if(result.exception != null){
			uiActions.onError(result.exception);
		}else{
			uiActions.onSuccess(result.result);
		}
	}
}
