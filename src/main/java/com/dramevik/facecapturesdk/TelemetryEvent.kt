/*
 * Gson-mapped telemetry event: an event type plus any payload, under keys eventType and data.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class TelemetryEvent(
    @SerializedName("eventType") val eventType: RemoteCaptureEvent2,
    @SerializedName("data") val data: Any
) {
    override fun toString(): String = "Event(eventType=$eventType, data=$data)"
}
