package com.jalravik.rt.MorphoLite;

/**
 * Receives the log messages of a MorphoLite instance.
 */
public interface LogListener {
    void logMessage(String message, LogLevel level);
}
