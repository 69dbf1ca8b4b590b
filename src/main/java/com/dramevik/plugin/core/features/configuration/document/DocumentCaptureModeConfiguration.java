package com.dramevik.plugin.core.features.configuration.document;

/** A document capture mode as handed to the capture options. */
public interface DocumentCaptureModeConfiguration {
    String name();
}
