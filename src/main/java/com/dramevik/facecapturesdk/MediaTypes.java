/*
 * Holds two OkHttp MediaType constants, octet-stream and JSON, parsed once in the static
 * initializer and shared through static getters.
 */
package com.dramevik.facecapturesdk;

import okhttp3.MediaType;

public final class MediaTypes {
    private static final MediaType octetStream;
    private static final MediaType json;

    public static final MediaType getOctetStream() {
        return octetStream;
    }

    public static final MediaType getJson() {
        return json;
    }

    static {
        octetStream = MediaType.get("application/octet-stream");
        json = MediaType.get("application/json");
    }
}
