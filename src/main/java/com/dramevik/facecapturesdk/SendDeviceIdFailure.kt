/*
 * A failed device id send; errorTimestamp is retryAfter for a TimestampedError and null otherwise.
 */
package com.dramevik.facecapturesdk

public data class SendDeviceIdFailure(val error: BaseError) : DeviceIdResult() {
    public val errorTimestamp: Long? get() = (error as? TimestampedError)?.retryAfter
}
