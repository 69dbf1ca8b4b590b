package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName as FieldKey

data class SdkEvent(
    @field:FieldKey("eventType")
    val eventType: LatentEvent,
    @field:FieldKey("data")
    val data: Any
) {
    /**
     * Replaces the data-class default so logs print "Event(...)" instead of "SdkEvent(...)".
     */
    override fun toString(): String = "Event(eventType=$eventType, data=$data)"
}
