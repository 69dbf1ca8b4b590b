/*
 * Failure callback handed to sendLogs when CaptureLogger starts; it takes the throwable and
 * returns nothing.
 */
package com.dramevik.capture.finger.wrapper.analytics

import java.util.Objects

internal object ThrowableLoggingAction : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Objects.toString(it)
    }

}
