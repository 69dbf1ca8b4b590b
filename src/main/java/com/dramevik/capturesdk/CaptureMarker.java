package com.dramevik.capturesdk;

/**
 * Marker interface for capture classes.
 */
public interface CaptureMarker {
}
