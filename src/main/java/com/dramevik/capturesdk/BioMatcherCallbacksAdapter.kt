/*
 * Adapts BioMatcherAsyncCallbacks to ResultCallback so AsyncRunner can report to it, forwarding
 * each call unchanged.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks

class BioMatcherCallbacksAdapter<T>(
    private val callbacks: BioMatcherAsyncCallbacks<T>
) : ResultCallback<Any?> {

    override fun onError(e: Exception) {
        callbacks.onError(e)
    }

    override fun onPreExecute() {
        callbacks.onPreExecute()
    }

    /**
     * With T erased at runtime, this cast passes any value through unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        callbacks.onSuccess(result as T)
    }
}
