package com.dramevik.capturesdk;

/**
 * Analytics set-up that the SDK facade runs before it creates each handler.
 */
public interface CaptureMarker {
    void prepare();
}
