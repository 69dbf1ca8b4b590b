package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * Equality depends on the equals of whatever object data holds.
 */
data class TelemetryEvent(
    @c_2("eventType") val eventType: RemoteCaptureEvent2,
    @c_2("data") val data: Any
) {
    override fun toString(): String = "Event(eventType=$eventType, data=$data)"
}
