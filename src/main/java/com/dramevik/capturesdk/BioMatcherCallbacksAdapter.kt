package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks

/**
 * Forwards each call unchanged to BioMatcherAsyncCallbacks so that it fits AsyncRunner.launch.
 */
class BioMatcherCallbacksAdapter(
    private val callbacks: BioMatcherAsyncCallbacks<Any?>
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
