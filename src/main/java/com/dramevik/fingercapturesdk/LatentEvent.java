/*
 * Single event constant that carries its own name string, with a Gson SerializedName matching that
 * name for JSON.
 */
package com.dramevik.fingercapturesdk;

public enum LatentEvent {
    @com.google.gson.annotations.SerializedName("LATENT_CAPTURE")
    LATENT_CAPTURE("LATENT_CAPTURE");

    private final String eventName;

    LatentEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
