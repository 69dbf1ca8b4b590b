/*
 * Internal contract that holds a RemoteLogger, takes success and failure callbacks, and logs
 * values under a type string.
 */
package com.dramevik.facecapturesdk

import com.dramevik.logging.RemoteLogger

internal interface RemoteLogging {
    val logger: RemoteLogger

    fun registerCallbacks(success: () -> Unit, failure: (Throwable) -> Unit)

    fun log(type: String, output: Any)
}
