/*
 * Analytics event kinds for document capture; each constant carries an event name string identical
 * to its own constant name.
 */
package com.dramevik.capture.document.analytics.event;

public enum EventType {
    CAPTURE("CAPTURE"),
    REMOTE_CAPTURE("REMOTE_CAPTURE");

    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return this.eventName;
    }
}
