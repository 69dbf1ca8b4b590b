package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks

/**
 * Forwards each call unchanged to DataBaseAsyncCallbacks so that it fits AsyncRunner.launch.
 */
class DataBaseCallbacksAdapter(
    private val callbacks: DataBaseAsyncCallbacks<Any?>
) : AsyncCallbacks<Any?> {

    override fun onError(e: Exception) {
        callbacks.onError(e)
    }

    override fun onPreExecute() {
        callbacks.onPreExecute()
    }

    override fun onSuccess(result: Any?) {
        callbacks.onSuccess(result)
    }
}
