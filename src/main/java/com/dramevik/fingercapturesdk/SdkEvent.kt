package com.dramevik.fingercapturesdk

import serialization.FieldKey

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
