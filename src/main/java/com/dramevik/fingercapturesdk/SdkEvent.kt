/*
 * Pairs an event type with an arbitrary Gson-serialized payload.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class SdkEvent(
    @field:SerializedName("eventType")
    val eventType: LatentEvent,
    @field:SerializedName("data")
    val data: Any
) {
    /**
     * Prints as Event(...), not SdkEvent(...).
     */
    override fun toString(): String = "Event(eventType=$eventType, data=$data)"
}
