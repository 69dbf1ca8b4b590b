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
        // Parsed once from fixed MIME strings (application/octet-stream and application/json) and
        // shared afterwards.
        MediaType.Companion companion = MediaType.Companion;
        octetStream = companion.a("application/octet-stream");
        json = companion.a("application/json");
    }
}
