package com.dramevik.capture.document;

public final class ConfigurationLoadException extends CaptureException {

    public ConfigurationLoadException() {
        // Same 1003 code as AlgorithmLoadException; only the message and the type differ.
        super("Can not load configuration file", 1003, null);
    }
}
