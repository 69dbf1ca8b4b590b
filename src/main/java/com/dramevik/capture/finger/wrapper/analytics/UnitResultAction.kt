/*
 * Completion callback handed to sendLogs when CaptureLogger starts; its body is empty, so
 * completion triggers nothing.
 */
package com.dramevik.capture.finger.wrapper.analytics

internal object UnitResultAction : () -> Unit {

    override fun invoke() {

    }

}
