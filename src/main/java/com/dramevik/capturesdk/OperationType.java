/*
 * Operation kinds, each carrying the string reported as its event name.
 */
package com.dramevik.capturesdk;

public enum OperationType {
    LICENSE_CREATION("LICENSE_CREATION"),
    LICENSE_VALIDATION("LICENSE_VALIDATION"),
    CAPTURE("CAPTURE"),
    AUTHENTICATION("AUTHENTICATION"),
    IDENTIFICATION("IDENTIFICATION"),
    ENCODING("ENCODING"),
    COMPRESSION("COMPRESSION");

    /**
     * Set once by the constructor; each value equals its constant's name, but renaming a constant
     * leaves this string unchanged.
     */
    private final String eventName;

    OperationType(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return this.eventName;
    }
}
