/*
 * Pairs an operation type with its payload; toString labels the pair Event.
 */
package com.dramevik.capturesdk

data class CaptureEvent2(val eventType: OperationType, val data: Any) {
    override fun toString(): String {
        return "Event(eventType=$eventType, data=$data)"
    }
}
