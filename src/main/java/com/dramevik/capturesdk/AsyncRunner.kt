/*
 * Runs a blocking Provider off the main thread and reports to a ResultCallback on the main thread.
 * onPreExecute runs first, then the provided value goes to onSuccess, or any exception goes to
 * onError. The work shares one scope whose SupervisorJob keeps one failed task from cancelling the
 * others.
 */
package com.dramevik.capturesdk

import android.os.AsyncTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal object AsyncRunner {

    private val scope = CoroutineScope(
        SupervisorJob() + AsyncTask.THREAD_POOL_EXECUTOR.asCoroutineDispatcher()
    )

    fun <A> launch(action: Provider<A>, callbacks: ResultCallback<A>) {
        MainScope().launch {
            val result: A
            try {
                callbacks.onPreExecute()
                result = scope.async {
                    action.get()
                }.await()
            } catch (c: CancellationException) {
                // Cancellation is rethrown so the coroutine stops rather than being reported
                // through onError.
                throw c
            } catch (exc: Exception) {
                callbacks.onError(exc)
                return@launch
            }

            // An exception thrown by onSuccess itself is also passed to onError, so onError can
            // run after onSuccess.
            try {
                callbacks.onSuccess(result)
            } catch (c: CancellationException) {
                throw c
            } catch (exc: Exception) {
                callbacks.onError(exc)
            }
        }
    }
}
